/*
 * Nullable fields describing one banner: id, description, image, type and numeric target.
 */
package co.fenvonix.consumer.models

data class Banner(
        var bannerId: Long? = null,
        var description: String? = null,
        var image: String? = null,
        var type: String? = null,
        var target: Long? = null
)
