package app.coupon

/**
 * Dados do cupom.
 *
 * [code] código textual do cupom
 * [ts] marca temporal do cupom
 */
data class Coupon(
    val code: String,
    val ts: Long
)
