/*
 * A mutable menu entry holding an image, title, color and index.
 */
package evriro.missingletters

class SuitcaseMenu {
    var image: Int = 0
    var title = ""
    var color: Int = 0
    var index: Int = 0
}
