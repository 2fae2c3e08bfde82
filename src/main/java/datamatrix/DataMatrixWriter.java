package datamatrix;

import L7.c_2;
import L7.g_2;

import O7.b_2;

import R7.e_2;
import R7.i_2;
import R7.j_2;
import R7.k_2;
import R7.l_2;

import java.util.Map;

public final class DataMatrixWriter implements g_2 {
    // Scales the symbol by a whole factor and centres it in the requested size
    private static b_2 scaleMatrix(X7.b_2 symbol, int width, int height) {
        // Example: a 10x10 symbol asked at 35x25 gives multiple = min(35/10, 25/10) = 2,
        // leftPadding = (35-20)/2 = 7 and topPadding = (25-20)/2 = 2. Because the output is never
        // smaller than the symbol, multiple is at least 1.
        int symbolWidth = symbol.e();
        int symbolHeight = symbol.d();
        int outputWidth = Math.max(width, symbolWidth);
        int outputHeight = Math.max(height, symbolHeight);
        int multiple = Math.min(outputWidth / symbolWidth, outputHeight / symbolHeight);
        int leftPadding = (outputWidth - (symbolWidth * multiple)) / 2;
        int topPadding = (outputHeight - (symbolHeight * multiple)) / 2;
        b_2 output;
        // If either requested side is smaller than the symbol, the output is exactly the symbol
        // size with no padding. A zero width or height also lands here.
        if (height >= symbolHeight && width >= symbolWidth) {
            output = new b_2(width, height);
        } else {
            output = new b_2(symbolWidth, symbolHeight);
            leftPadding = 0;
            topPadding = 0;
        }
        output.b();
        int inputY = 0;
        int outputY = topPadding;
        while (inputY < symbolHeight) {
            int outputX = leftPadding;
            int inputX = 0;
            // Each set source module becomes a multiple by multiple block, so gaps from rounding
            // stay in the padding.
            while (inputX < symbolWidth) {
                if (symbol.b(inputX, inputY) == 1) {
                    output.j(outputX, outputY, multiple, multiple);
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
    private static b_2 buildSymbol(e_2 placement, k_2 symbolInfo, int width, int height) {
        int dataWidth = symbolInfo.h();
        int dataHeight = symbolInfo.g();
        X7.b_2 matrix = new X7.b_2(symbolInfo.j(), symbolInfo.i());
        int matrixY = 0;
        for (int y = 0; y < dataHeight; y++) {
            // At the start of each band of symbolInfo.e rows, a full-width row alternating on and
            // off is written above it.
            if (y % symbolInfo.e == 0) {
                int borderX = 0;
                for (int x = 0; x < symbolInfo.j(); x++) {
                    matrix.g(borderX, matrixY, x % 2 == 0);
                    borderX++;
                }
                matrixY++;
            }
            int matrixX = 0;
            for (int x = 0; x < dataWidth; x++) {
                // Each region starts with a solid left column.
                if (x % symbolInfo.d == 0) {
                    matrix.g(matrixX, matrixY, true);
                    matrixX++;
                }
                int nextX = matrixX + 1;
                matrix.g(matrixX, matrixY, placement.e(x, y));
                int regionWidth = symbolInfo.d;
                // After the last column of a region comes a right column that is on only for even
                // y.
                if (x % regionWidth == regionWidth - 1) {
                    matrix.g(nextX, matrixY, y % 2 == 0);
                    matrixX = nextX + 1;
                } else {
                    matrixX = nextX;
                }
            }
            int nextY = matrixY + 1;
            int regionHeight = symbolInfo.e;
            // After the last row of a band comes a solid full-width row.
            if (y % regionHeight == regionHeight - 1) {
                int borderX = 0;
                for (int x = 0; x < symbolInfo.j(); x++) {
                    matrix.g(borderX, nextY, true);
                    borderX++;
                }
                nextY++;
            }
            matrixY = nextY;
        }
        return scaleMatrix(matrix, width, height);
    }

    @Override
    public b_2 a(String contents, L7.a_2 format, int width, int height, Map hints) {
        // Empty contents, other formats and negative sizes are rejected. Zero sizes are allowed
        // and yield the unscaled symbol.
        if (contents.isEmpty()) {
            throw new IllegalArgumentException("Found empty contents");
        } else if (format != L7.a_2.DATA_MATRIX) {
            throw new IllegalArgumentException("Can only encode DATA_MATRIX, but got " + format);
        } else if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Requested dimensions can't be negative: " + width + 'x' + height);
        } else {
            l_2 shape = l_2.FORCE_NONE;
            // hints may be null. Without a DATA_MATRIX_SHAPE entry the shape stays FORCE_NONE.
            if (hints != null) {
                l_2 requestedShape = (l_2) hints.get(c_2.DATA_MATRIX_SHAPE);
                if (requestedShape != null) {
                    shape = requestedShape;
                }
                // The size hints are read but not applied
                android.support.v4.media.session.b_2.a(hints.get(c_2.MIN_SIZE));
                android.support.v4.media.session.b_2.a(hints.get(c_2.MAX_SIZE));
            }
            String encoded = j_2.b(contents, shape, null, null);
            // The symbol size is chosen from the encoded length and the shape, and that size fixes
            // the placement grid.
            k_2 symbolInfo = k_2.l(encoded.length(), shape, null, null, true);
            e_2 placement = new e_2(i_2.c(encoded, symbolInfo), symbolInfo.h(), symbolInfo.g());
            // Runs before buildSymbol reads modules through placement.e.
            placement.h();
            return buildSymbol(placement, symbolInfo, width, height);
        }
    }
}
