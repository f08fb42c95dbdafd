/*
 * Plain holder for one score record: sno, category id and name, date-time, score.
 */
package evriro.missingletters

class SuitCaseScore {
     var sno = 0
     var catId = 0
     var catName = ""
     var dateTime = ""
     var score = ""
}
