/*
 * Renders one day's sales as an A4 PDF in the app cache and returns the file, or null if any step
 * throws. The single static method reads shop and owner details from SessionStore and adds up that
 * day's PosStore bills per payment channel. A saved day record can raise those totals. It then
 * draws a header band, a summary card, a bill table that runs onto new pages, and a footer. Two
 * shared Paint objects are restyled before each block, so any new block must set its own color,
 * size and typeface before drawing.
 */
package com.alvoza.app.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.pdf.PdfDocument;

import com.alvoza.app.data.Models;
import com.alvoza.app.data.PosStore;
import com.alvoza.app.data.SessionStore;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.util.List;

public final class DayReportPdfGenerator {

    /**
     * Only the static method is used, so the private constructor stops anyone creating an
     * instance.
     */
    private DayReportPdfGenerator() {}

    /**
     * dateStr selects which bills are read and also names the output file; null means today's ISO
     * date. A non-null savedDay can only raise the summary totals and never changes the bill table.
     */
    public static File generateDayReportPdf(Context context, String dateStr, Models.DayDto savedDay) {
        // LocalDate.toString gives the ISO yyyy-MM-dd form, the same form the caller's dateStr is
        // used in for the bill lookup and the file name.
        if (dateStr == null) {
            dateStr = LocalDate.now().toString();
        }

        PdfDocument document = new PdfDocument();
        // 595 by 842 points is A4 at 72 points per inch, and every coordinate below is in these
        // units, with y growing downward.
        int pageWidth = 595;
        int pageHeight = 842;

        try {
            // This PageInfo, with page number 1, is also passed again when the table starts a
            // continuation page.
            PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(pageWidth, pageHeight, 1).create();
            PdfDocument.Page page = document.startPage(pageInfo);
            Canvas canvas = page.getCanvas();

            Paint fillPaint = new Paint();
            Paint textPaint = new Paint();
            textPaint.setAntiAlias(true);

            SessionStore session = SessionStore.get(context);
            // The shop name falls back when it is null or empty, but the admin name falls back
            // only on null, so an empty name prints as "()".
            String shopName = (session.shopName() != null && !session.shopName().isEmpty())
                    ? session.shopName() : "DukanKhata Store";
            String adminName = session.name() != null ? session.name() : "Owner";
            String adminMobile = session.mobile() != null ? session.mobile() : "";

            // 1. Header Region
            fillPaint.setColor(Color.parseColor("#1B4D3E")); // Dark green
            canvas.drawRect(0, 0, pageWidth, 85, fillPaint);

            textPaint.setColor(Color.WHITE);
            textPaint.setTextSize(20f);
            textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            canvas.drawText(shopName.toUpperCase(), 36, 40, textPaint);

            textPaint.setColor(Color.parseColor("#E0F2FE"));
            textPaint.setTextSize(10f);
            textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
            canvas.drawText("DAILY SALES & COLLECTIONS CLOSING REPORT", 36, 58, textPaint);
            // With no stored mobile this line still prints the "+91 " prefix followed by nothing.
            canvas.drawText("Contact: +91 " + adminMobile + " (" + adminName + ")", 36, 72, textPaint);

            // Report title and date on right side
            textPaint.setColor(Color.WHITE);
            textPaint.setTextSize(12f);
            textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            canvas.drawText("DAY REPORT", 450, 40, textPaint);
            textPaint.setTextSize(9f);
            textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
            canvas.drawText("Date: " + Dates.full(dateStr), 450, 56, textPaint);

            // 2. Collections Summary Card
            long phonePeTotal = 0;
            long cashTotal = 0;
            long creditTotal = 0;

            // The bill list is fetched once and used for both the totals and the table, so the
            // table rows always add up to the unadjusted totals.
            List<PosStore.PosBill> bills = PosStore.get(context).getBillsForDate(dateStr);
            for (PosStore.PosBill b : bills) {
                phonePeTotal += b.phonePe;
                cashTotal += b.cash;
                creditTotal += b.credit;
            }

            if (savedDay != null) {
                // Each channel is raised on its own: bills with phonePe 300 and cash 200, plus a
                // saved record with cash 500 and phonePe 0, give phonePe 300 and cash 500.
                phonePeTotal = Math.max(savedDay.phonePe, phonePeTotal);
                cashTotal = Math.max(savedDay.cash, cashTotal);
                creditTotal = Math.max(savedDay.creditGiven, creditTotal);
            }

            // Credit is counted in the headline, so phonePe 300, cash 500 and credit 100 show a
            // total collection of 900.
            long totalCollections = phonePeTotal + cashTotal + creditTotal;

            // The card covers y 100 to 210, and the table starts 20 points below it at 230.
            int summaryTop = 100;
            fillPaint.setColor(Color.parseColor("#F4F6F5"));
            canvas.drawRoundRect(new RectF(36, summaryTop, pageWidth - 36, summaryTop + 110), 8, 8, fillPaint);

            textPaint.setColor(Color.parseColor("#1B4D3E"));
            textPaint.setTextSize(12f);
            textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            canvas.drawText("DAILY COLLECTIONS BREAKDOWN", 50, summaryTop + 24, textPaint);

            textPaint.setColor(Color.BLACK);
            textPaint.setTextSize(10.5f);
            textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));

            canvas.drawText("• Online / UPI (PhonePe): " + Money.format(phonePeTotal), 50, summaryTop + 48, textPaint);
            canvas.drawText("• Cash Collected: " + Money.format(cashTotal), 50, summaryTop + 68, textPaint);
            canvas.drawText("• Credit Given (Udhar): " + Money.format(creditTotal), 50, summaryTop + 88, textPaint);

            textPaint.setColor(Color.parseColor("#1B4D3E"));
            textPaint.setTextSize(14f);
            textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            canvas.drawText("TOTAL COLLECTION:", 320, summaryTop + 54, textPaint);
            textPaint.setTextSize(18f);
            canvas.drawText(Money.format(totalCollections), 320, summaryTop + 80, textPaint);

            // 3. Table listing bills
            int tableTop = summaryTop + 130;
            int rowY = tableTop;

            // With no bills, neither the column header nor any rows are drawn, and the footer
            // follows straight after the summary card.
            if (!bills.isEmpty()) {
                fillPaint.setColor(Color.parseColor("#E6EBE9"));
                canvas.drawRect(36, rowY, pageWidth - 36, rowY + 25, fillPaint);

                textPaint.setColor(Color.parseColor("#1B4D3E"));
                textPaint.setTextSize(10f);
                textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

                canvas.drawText("S.NO", 46, rowY + 16, textPaint);
                canvas.drawText("CUSTOMER NAME", 90, rowY + 16, textPaint);
                canvas.drawText("ITEMS SOLD", 230, rowY + 16, textPaint);
                canvas.drawText("PAYMENT MODE", 410, rowY + 16, textPaint);
                canvas.drawText("AMOUNT", 500, rowY + 16, textPaint);

                // The header bar ends at 255, so the first row's baseline sits 15 points below it
                // at 270.
                rowY += 40;
                textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
                textPaint.setColor(Color.BLACK);
                textPaint.setTextSize(10f);

                int serialNumber = 1;
                for (PosStore.PosBill b : bills) {
                    canvas.drawText(String.valueOf(serialNumber++), 46, rowY, textPaint);
                    
                    String cName = (b.customerName != null && !b.customerName.isEmpty()) ? b.customerName : "Walk-in Customer";
                    // Long names keep 18 characters plus "...", so a 25-character name is shown as
                    // 21 characters and stays left of the items column at x 230.
                    if (cName.length() > 20) cName = cName.substring(0, 18) + "...";
                    canvas.drawText(cName, 90, rowY, textPaint);

                    String iSummary = b.itemsSummary != null ? b.itemsSummary : "POS Bill";
                    if (iSummary.length() > 28) iSummary = iSummary.substring(0, 26) + "...";
                    canvas.drawText(iSummary, 230, rowY, textPaint);

                    // The modes are joined in the fixed order Cash, Online, Credit, so a bill with
                    // cash and credit shows "Cash Credit", and one with all three amounts at zero
                    // shows an empty cell.
                    StringBuilder payModes = new StringBuilder();
                    if (b.cash > 0) payModes.append("Cash ");
                    if (b.phonePe > 0) payModes.append("Online ");
                    if (b.credit > 0) payModes.append("Credit ");
                    canvas.drawText(payModes.toString().trim(), 410, rowY, textPaint);

                    canvas.drawText(Money.format(b.totalAmount), 500, rowY, textPaint);

                    rowY += 20;

                    // The check runs after a row is drawn and y passes 742. Rows start at 270 and
                    // step by 20, so 24 bills fit on the first page. Continuation pages start at
                    // 50 with no column header and hold 35 rows each.
                    if (rowY > pageHeight - 100) {
                        document.finishPage(page);
                        page = document.startPage(pageInfo);
                        canvas = page.getCanvas();
                        rowY = 50;
                    }
                }
            }

            // Footer
            int footerY = pageHeight - 50;
            fillPaint.setColor(Color.parseColor("#CCCCCC"));
            canvas.drawLine(36, footerY - 10, pageWidth - 36, footerY - 10, fillPaint);

            textPaint.setColor(Color.parseColor("#1B4D3E"));
            textPaint.setTextSize(9.5f);
            textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.ITALIC));
            canvas.drawText("Generated via DukanKhata™ App • Universal Retail & Daily Sales Book", 36, footerY + 10, textPaint);
            // Right alignment is set last so that all earlier text stays left-aligned, and the
            // signature label ends at the right margin, x 559.
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText("Authorized Signature", pageWidth - 36, footerY + 10, textPaint);

            document.finishPage(page);

            File reportDir = new File(context.getCacheDir(), "reports");
            if (!reportDir.exists()) reportDir.mkdirs();
            // The name comes from dateStr as given, so a report for the same date overwrites the
            // earlier file, because FileOutputStream truncates it.
            File file = new File(reportDir, "Day_Report_" + dateStr + ".pdf");
            try (FileOutputStream fos = new FileOutputStream(file)) {
                document.writeTo(fos);
            }
            document.close();

            return file;

        } catch (Exception e) {
            // Any failure in drawing, reading stores or writing the file prints its stack trace,
            // releases the document and returns null, so callers must check for null.
            e.printStackTrace();
            document.close();
            return null;
        }
    }
}
