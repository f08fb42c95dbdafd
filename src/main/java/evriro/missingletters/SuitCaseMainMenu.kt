/*
 * Plain holder for one main-menu tile: drawable id, title, background color.
 */
package evriro.missingletters

class SuitCaseMainMenu{
   var image:Int = 0
   var title = ""
   var bgColor:Int = 0
}
