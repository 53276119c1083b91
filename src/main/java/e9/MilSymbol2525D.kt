/*
 * Holds a symbol's code fields as mutable strings. Each field defaults to a fixed digit string,
 * and the parser below overwrites only the fields it recognises.
 */
package e9

data class MilSymbol2525D(
    var version: String = "10",
    var context: String = "0",
    var standartIdentity: String = "0",
    var symbolSet: String = "10",
    var status: String = "0",
    var hqtfDummy: String = "0",
    var amplifier: String = "0",
    var amplifierDescriptor: String = "0",
    var entity: String = "00",
    var entityType: String = "00",
    var entitySubType: String = "00",
    var sectorOneModifier: String = "00",
    var sectorTwoModifier: String = "00"
)
