/*
 * Plain holder for one letter entry: image bytes, letter, description, category id.
 */
package evriro.missingletters

class SuitCaseLetters {
    lateinit var image: ByteArray
    lateinit var letter: String
    lateinit var letter_desc: String
    var type_id: Int = 0
}
