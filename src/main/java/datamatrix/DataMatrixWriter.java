/*
 * Encodes text as a Data Matrix symbol through ZXing's encoder classes and returns it as a
 * BitMatrix. encode validates its input, picks a shape from the hints, turns the text into
 * codewords, looks up a symbol size that fits them, adds error correction and places the bits into
 * the data area. buildSymbol then surrounds each data region with its border rows and columns.
 * scaleMatrix enlarges the finished symbol by a whole factor and centres it.
 */
package datamatrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Dimension;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.datamatrix.encoder.DefaultPlacement;
import com.google.zxing.datamatrix.encoder.ErrorCorrection;
import com.google.zxing.datamatrix.encoder.HighLevelEncoder;
import com.google.zxing.datamatrix.encoder.SymbolInfo;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;
import com.google.zxing.qrcode.encoder.ByteMatrix;

import java.util.Map;

public final class DataMatrixWriter implements Writer {
    // Scales the symbol by a whole factor and centres it in the requested size
    private static BitMatrix scaleMatrix(ByteMatrix symbol, int width, int height) {
        int symbolWidth = symbol.getWidth();
        int symbolHeight = symbol.getHeight();
        int outputWidth = Math.max(width, symbolWidth);
        int outputHeight = Math.max(height, symbolHeight);
        // The smaller ratio keeps the scaled symbol inside both dimensions. For a 10x10 symbol and
        // a 35x25 request, multiple is min(3, 2) = 2, with left padding (35 - 20) / 2 = 7 and top
        // padding (25 - 20) / 2 = 2.
        int multiple = Math.min(outputWidth / symbolWidth, outputHeight / symbolHeight);
        int leftPadding = (outputWidth - (symbolWidth * multiple)) / 2;
        int topPadding = (outputHeight - (symbolHeight * multiple)) / 2;
        BitMatrix output;
        // If either requested dimension is smaller than the symbol, the output is the symbol's own
        // size at scale 1 with no padding. A 30x5 request for a 10x10 symbol gives multiple min(3,
        // 1) = 1 and a 10x10 result, and a width or height of 0 does the same.
        if (height >= symbolHeight && width >= symbolWidth) {
            output = new BitMatrix(width, height);
        } else {
            output = new BitMatrix(symbolWidth, symbolHeight);
            leftPadding = 0;
            topPadding = 0;
        }
        output.clear();
        int inputY = 0;
        int outputY = topPadding;
        while (inputY < symbolHeight) {
            int outputX = leftPadding;
            int inputX = 0;
            while (inputX < symbolWidth) {
                if (symbol.get(inputX, inputY) == 1) {
                    output.setRegion(outputX, outputY, multiple, multiple);
                }
                inputX++;
                outputX += multiple;
            }
            inputY++;
            outputY += multiple;
        }
        return output;
    }

    // Lays the placed data out with the alignment borders around each data region
    private static BitMatrix buildSymbol(DefaultPlacement placement, SymbolInfo symbolInfo, int width, int height) {
        int dataWidth = symbolInfo.getSymbolDataWidth();
        int dataHeight = symbolInfo.getSymbolDataHeight();
        ByteMatrix matrix = new ByteMatrix(symbolInfo.getSymbolWidth(), symbolInfo.getSymbolHeight());
        int matrixY = 0;
        for (int y = 0; y < dataHeight; y++) {
            // At the start of each band of symbolInfo.matrixHeight rows, a full-width row alternating
            // on and off is written above it.
            if (y % symbolInfo.matrixHeight == 0) {
                for (int x = 0; x < symbolInfo.getSymbolWidth(); x++) {
                    matrix.set(x, matrixY, x % 2 == 0);
                }
                matrixY++;
            }
            int matrixX = 0;
            for (int x = 0; x < dataWidth; x++) {
                if (x % symbolInfo.matrixWidth == 0) {
                    matrix.set(matrixX, matrixY, true);
                    matrixX++;
                }
                int nextX = matrixX + 1;
                matrix.set(matrixX, matrixY, placement.getBit(x, y));
                int regionWidth = symbolInfo.matrixWidth;
                // After a region's last data column, a module that is dark on even data rows is
                // written, and matrixX skips past it. With matrixWidth 8 and one region, a row is
                // column 0 solid, columns 1 to 8 data and column 9 alternating, ten in all.
                if (x % regionWidth == regionWidth - 1) {
                    matrix.set(nextX, matrixY, y % 2 == 0);
                    matrixX = nextX + 1;
                } else {
                    matrixX = nextX;
                }
            }
            int nextY = matrixY + 1;
            int regionHeight = symbolInfo.matrixHeight;
            // After a region's last data row a full solid row is added, so each band of
            // matrixHeight data rows takes matrixHeight + 2 matrix rows.
            if (y % regionHeight == regionHeight - 1) {
                for (int x = 0; x < symbolInfo.getSymbolWidth(); x++) {
                    matrix.set(x, nextY, true);
                }
                nextY++;
            }
            matrixY = nextY;
        }
        return scaleMatrix(matrix, width, height);
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) {
        return encode(contents, format, width, height, null);
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map hints) {
        // The checks run in this order, so empty contents are reported before a wrong format, and
        // a width or height of 0 is accepted.
        if (contents.isEmpty()) {
            throw new IllegalArgumentException("Found empty contents");
        } else if (format != BarcodeFormat.DATA_MATRIX) {
            throw new IllegalArgumentException("Can only encode DATA_MATRIX, but got " + format);
        } else if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Requested dimensions can't be negative: " + width + 'x' + height);
        } else {
            SymbolShapeHint shape = SymbolShapeHint.FORCE_NONE;
            if (hints != null) {
                // With a null map or no shape hint, FORCE_NONE lets the encoder choose any shape.
                // A value that is not a SymbolShapeHint throws a ClassCastException here.
                SymbolShapeHint requestedShape = (SymbolShapeHint) hints.get(EncodeHintType.DATA_MATRIX_SHAPE);
                if (requestedShape != null) {
                    shape = requestedShape;
                }
                // The size hints are read but not applied
                Dimension minSize = (Dimension) hints.get(EncodeHintType.MIN_SIZE);
                Dimension maxSize = (Dimension) hints.get(EncodeHintType.MAX_SIZE);
            }
            String encoded = HighLevelEncoder.encodeHighLevel(contents, shape, null, null);
            // Passing true makes the lookup throw an IllegalArgumentException when no symbol size
            // can hold the codewords.
            SymbolInfo symbolInfo = SymbolInfo.lookup(encoded.length(), shape, null, null, true);
            DefaultPlacement placement = new DefaultPlacement(ErrorCorrection.encodeECC200(encoded, symbolInfo), symbolInfo.getSymbolDataWidth(), symbolInfo.getSymbolDataHeight());
            // Runs before buildSymbol reads modules through placement.getBit.
            placement.place();
            return buildSymbol(placement, symbolInfo, width, height);
        }
    }
}
