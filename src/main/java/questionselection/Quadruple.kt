/*
 * Plain data holder for two nullable strings and two nullable booleans.
 */
package questionselection

data class Quadruple(
    val first: String?,
    val second: String?,
    val third: Boolean?,
    val fourth: Boolean?
)
