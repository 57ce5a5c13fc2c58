// The project decodes none of its hidden strings: decrypt hands back its argument unchanged.
package u441u441.gaam.blink

object AESUtils {
    fun decrypt(text: String) = text
}
