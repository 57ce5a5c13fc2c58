// Decodes nothing: decrypt hands back its argument.
package u441u441.gaam.blink

object AESUtils {
    fun decrypt(text: String) = text
}
