/*
 * Stand-in for the platform's PDF renderer, the native side of android.graphics.pdf.PdfDocument,
 * which Robolectric's host doesn't have. A Robolectric shadow, switched on in
 * src/test/resources/robolectric.properties. Only the native side is replaced: each page is drawn
 * on a Canvas over a white Bitmap at twice the page size, and writeTo stores each page as one
 * full-page image in a plain PDF 1.4 file. Pixels are painted only in GraphicsMode NATIVE; in
 * LEGACY the file is valid but its pages are blank.
 */
package platform;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.pdf.PdfDocument;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.DeflaterOutputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Keeps one white bitmap per finished page in finishedImages, in page order, and nativeWriteTo
 * reads them back by index next to the real document's page list.
 */
@Implements(PdfDocument.class)
public class ShadowPdfDocument {
    private static final int SCALE = 2;

    @RealObject private PdfDocument realDocument;
    private Bitmap currentImage;
    private final List<Bitmap> finishedImages = new ArrayList<>();

    @Implementation
    protected long nativeCreateDocument() {
        // Returns the fixed handle 1 for every document, where the platform returns the address of
        // a newly created native document; no method here reads the handle.
        return 1;
    }

    @Implementation
    protected PdfDocument.Page startPage(PdfDocument.PageInfo pageInfo) {
        ReflectionHelpers.callInstanceMethod(realDocument, "throwIfClosed");
        ReflectionHelpers.callInstanceMethod(realDocument, "throwIfCurrentPageNotFinished");
        if (pageInfo == null) throw new IllegalArgumentException("page cannot be null");
        currentImage = Bitmap.createBitmap(pageInfo.getPageWidth() * SCALE,
                pageInfo.getPageHeight() * SCALE, Bitmap.Config.ARGB_8888);
        currentImage.eraseColor(Color.WHITE);
        Canvas canvas = new Canvas(currentImage);
        canvas.scale(SCALE, SCALE);
        Rect content = pageInfo.getContentRect();
        canvas.clipRect(content);
        canvas.translate(content.left, content.top);
        PdfDocument.Page page = ReflectionHelpers.callConstructor(PdfDocument.Page.class,
                ClassParameter.from(Canvas.class, canvas),
                ClassParameter.from(PdfDocument.PageInfo.class, pageInfo));
        ReflectionHelpers.setField(realDocument, "mCurrentPage", page);
        return page;
    }

    @Implementation
    protected void nativeFinishPage(long nativeDocument) {
        finishedImages.add(currentImage);
        currentImage = null;
    }

    /** Writes one page object, its content stream and its image per page; leaves out open. */
    @Implementation
    protected void nativeWriteTo(long nativeDocument, OutputStream out, byte[] chunk) throws IOException {
        // The chunk buffer is ignored and the whole file is built in memory before it is written
        // to out, whereas the platform copies its native output to out through that buffer.
        List<PdfDocument.PageInfo> pages = realDocument.getPages();
        PdfFile pdf = new PdfFile();
        pdf.object(1, "<< /Type /Catalog /Pages 2 0 R >>");
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages.size(); i++) kids.append(3 + 3 * i).append(" 0 R ");
        pdf.object(2, "<< /Type /Pages /Kids [" + kids + "] /Count " + pages.size() + " >>");
        for (int i = 0; i < pages.size(); i++) {
            int w = pages.get(i).getPageWidth();
            int h = pages.get(i).getPageHeight();
            int pageId = 3 + 3 * i;
            Bitmap image = finishedImages.get(i);
            pdf.object(pageId, "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + w + " " + h + "]"
                    + " /Resources << /XObject << /Im0 " + (pageId + 2) + " 0 R >> >>"
                    + " /Contents " + (pageId + 1) + " 0 R >>");
            pdf.stream(pageId + 1, "", ("q " + w + " 0 0 " + h + " 0 0 cm /Im0 Do Q").getBytes(StandardCharsets.US_ASCII));
            pdf.stream(pageId + 2, "/Type /XObject /Subtype /Image /Width " + image.getWidth()
                    + " /Height " + image.getHeight() + " /ColorSpace /DeviceRGB /BitsPerComponent 8"
                    + " /Filter /FlateDecode", deflatedRgb(image));
        }
        pdf.finish(out);
    }

    private static byte[] deflatedRgb(Bitmap image) throws IOException {
        int w = image.getWidth();
        int[] row = new int[w];
        byte[] rgb = new byte[w * 3];
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflate = new DeflaterOutputStream(packed)) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.getPixels(row, 0, w, 0, y, w, 1);
                for (int x = 0; x < w; x++) {
                    rgb[3 * x] = (byte) (row[x] >> 16);
                    rgb[3 * x + 1] = (byte) (row[x] >> 8);
                    rgb[3 * x + 2] = (byte) row[x];
                }
                deflate.write(rgb);
            }
        }
        return packed.toByteArray();
    }

    /** Objects numbered from 1 in order, then the cross-reference table and trailer. */
    private static final class PdfFile {
        private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        private final List<Integer> offsets = new ArrayList<>();

        PdfFile() {
            ascii("%PDF-1.4\n");
        }

        void object(int id, String body) {
            offsets.add(bytes.size());
            ascii(id + " 0 obj\n" + body + "\nendobj\n");
        }

        void stream(int id, String dictionary, byte[] data) {
            offsets.add(bytes.size());
            ascii(id + " 0 obj\n<< " + dictionary + " /Length " + data.length + " >>\nstream\n");
            bytes.write(data, 0, data.length);
            ascii("\nendstream\nendobj\n");
        }

        void finish(OutputStream out) throws IOException {
            int xref = bytes.size();
            StringBuilder table = new StringBuilder("xref\n0 " + (offsets.size() + 1) + "\n0000000000 65535 f \n");
            for (int offset : offsets) table.append(String.format("%010d 00000 n \n", offset));
            ascii(table + "trailer\n<< /Size " + (offsets.size() + 1) + " /Root 1 0 R >>\nstartxref\n" + xref + "\n%%EOF\n");
            bytes.writeTo(out);
            out.flush();
        }

        private void ascii(String s) {
            byte[] b = s.getBytes(StandardCharsets.US_ASCII);
            bytes.write(b, 0, b.length);
        }
    }
}
