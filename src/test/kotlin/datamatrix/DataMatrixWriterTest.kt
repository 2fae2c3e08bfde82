/*
 * Tests DataMatrixWriter by encoding text, turning the BitMatrix into an image and decoding it
 * again with zxing's DataMatrixReader. The tests cover scaling to a requested size inside a blank
 * border and falling back to the bare symbol when the size is too small. They also cover the
 * rectangular shape hint and the exact messages of the argument checks.
 */
package datamatrix

import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.EncodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.BitMatrix
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.datamatrix.DataMatrixReader
import com.google.zxing.datamatrix.encoder.SymbolShapeHint
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class DataMatrixWriterTest {
    private val writer = DataMatrixWriter()

    /**
     * Builds row-major pixels: a set module becomes black (0) and an unset one white (0xFFFFFF);
     * index it maps to x = it % width, y = it / width, so in a 100-wide matrix index 250 is (50,
     * 2).
     */
    private fun decode(matrix: BitMatrix): String {
        val pixels = IntArray(matrix.width * matrix.height) { if (matrix[it % matrix.width, it / matrix.width]) 0 else 0xFFFFFF }
        val bitmap = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(matrix.width, matrix.height, pixels)))
        // PURE_BARCODE tells the reader that the image holds only an unrotated, noise-free symbol.
        return DataMatrixReader().decode(bitmap, mapOf(DecodeHintType.PURE_BARCODE to true)).text
    }

    @Test
    fun `encodes a scaled, centred symbol that decodes back to the text`() {
        val matrix = writer.encode("Hello, capture", BarcodeFormat.DATA_MATRIX, 100, 90, null)
        // The output takes exactly the requested size, even though 100 by 90 is not square.
        assertEquals(100 to 90, matrix.width to matrix.height)
        assertEquals("Hello, capture", decode(matrix))
        // Four unset corners show that the symbol sits inside a blank margin rather than touching
        // the edges.
        val corners = listOf(matrix[0, 0], matrix[99, 0], matrix[0, 89], matrix[99, 89])
        assertEquals(listOf(false, false, false, false), corners)
    }

    @Test
    fun `a size below the symbol gives the unscaled symbol, and the shape hint is applied`() {
        val symbol = writer.encode("Hello", BarcodeFormat.DATA_MATRIX, 0, 0)
        // Width 1 is below the symbol but height 500 is not, and the result still equals the 0 by
        // 0 call. So one dimension that is too small is enough to get the unscaled symbol, and an
        // empty hint map acts like none.
        assertEquals(symbol, writer.encode("Hello", BarcodeFormat.DATA_MATRIX, 1, 500, emptyMap<EncodeHintType, Any>()))
        assertEquals("Hello", decode(symbol))
        val rectangle = writer.encode("Hello", BarcodeFormat.DATA_MATRIX, 0, 0, mapOf(EncodeHintType.DATA_MATRIX_SHAPE to SymbolShapeHint.FORCE_RECTANGLE))
        assertTrue(rectangle.width > rectangle.height)
    }

    @Test
    fun `empty contents, other formats and negative sizes are refused`() {
        val messages = listOf(
            { writer.encode("", BarcodeFormat.DATA_MATRIX, 10, 10) },
            { writer.encode("x", BarcodeFormat.QR_CODE, 10, 10) },
            { writer.encode("x", BarcodeFormat.DATA_MATRIX, -1, 10) },
        ).map { call -> (runCatching(call).exceptionOrNull() as IllegalArgumentException).message }
        // The messages must match word for word, and the negative size is written width first, as
        // -1x10.
        assertEquals(
            listOf("Found empty contents", "Can only encode DATA_MATRIX, but got QR_CODE", "Requested dimensions can't be negative: -1x10"),
            messages
        )
    }
}
