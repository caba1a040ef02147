/*
 * Turns a period summary into an A4 PDF in the app cache and returns the file, or null on failure.
 * The static method first settles the period, defaulting to the current month. It takes expense
 * and salary totals for that same period from ExpenseStore and SellerStore and subtracts them from
 * the summary's actual collection to get a net figure. It then draws a header, three metric cards,
 * a sub-metrics row, the day table and a footer on the last page. Two shared Paint objects are
 * restyled before every block.
 */
package com.alvoza.app.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.pdf.PdfDocument;

import com.alvoza.app.data.ExpenseStore;
import com.alvoza.app.data.Models;
import com.alvoza.app.data.SellerStore;
import com.alvoza.app.data.SessionStore;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.util.List;

/**
 * Builds an A4 PDF for a date range: headline totals, a breakdown row and one table row per day
 * from the summary. Days that do not fit on the first page continue on further pages.
 */
public final class HistoryReportPdfGenerator {

    private HistoryReportPdfGenerator() {}

    /**
     * The summary's fields are read without a null check, so a null summary ends in the catch
     * block and a null return.
     */
    public static File generateReportPdf(Context context, Models.SummaryDto summary, String fromOpt, String toOpt) {
        // A value that is null, empty or only whitespace selects the current month's bound. A
        // non-blank value is kept untrimmed.
        String from = (fromOpt == null || fromOpt.trim().isEmpty()) ? Dates.thisMonthFrom() : fromOpt;
        String to = (toOpt == null || toOpt.trim().isEmpty()) ? Dates.thisMonthTo() : toOpt;

        PdfDocument document = new PdfDocument();
        int pageWidth = 595;
        int pageHeight = 842;

        try {
            PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(pageWidth, pageHeight, 1).create();
            PdfDocument.Page page = document.startPage(pageInfo);
            Canvas canvas = page.getCanvas();

            Paint fillPaint = new Paint();
            Paint textPaint = new Paint();
            textPaint.setAntiAlias(true);

            SessionStore session = SessionStore.get(context);
            String shopName = (session.shopName() != null && !session.shopName().isEmpty())
                    ? session.shopName() : "Shop Report";
            String adminName = session.name() != null ? session.name() : "Owner";
            String adminMobile = session.mobile() != null ? session.mobile() : "";

            // Both totals use the same resolved from and to values that label the period and name
            // the file, so the net figure matches the printed range.
            long totalMonthlyExpenses = ExpenseStore.get(context).getTotalExpenses(from, to);
            long totalSalaryExpenses = SellerStore.get(context).getSalaryExpensesTotal(from, to);
            // With an actual total of 50000, expenses of 8000 and salaries of 12000, net is 30000.
            // Larger costs make it negative, and the value is printed as it is.
            long netActualIncome = summary.actualTotal - totalMonthlyExpenses - totalSalaryExpenses;

            // 1. Header Background
            fillPaint.setColor(Color.parseColor("#1B4D3E")); // Dark green
            canvas.drawRect(0, 0, pageWidth, 85, fillPaint);

            textPaint.setColor(Color.WHITE);
            textPaint.setTextSize(20f);
            textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            canvas.drawText(shopName.toUpperCase(), 36, 40, textPaint);

            textPaint.setColor(Color.parseColor("#E0F2FE"));
            textPaint.setTextSize(10f);
            textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
            canvas.drawText("PERIODIC FINANCIAL REPORT & SALES ANALYSIS", 36, 58, textPaint);
            canvas.drawText("Owner: " + adminName + " (+91 " + adminMobile + ")", 36, 72, textPaint);

            // Date Range Label on right side
            textPaint.setColor(Color.WHITE);
            textPaint.setTextSize(12f);
            textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            canvas.drawText("FINANCIAL SUMMARY", 410, 40, textPaint);
            textPaint.setTextSize(9f);
            textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
            String periodStr = Dates.range(from, to);
            canvas.drawText("Period: " + periodStr, 410, 56, textPaint);
            // The report date is the device's current date, separate from the period being
            // reported.
            canvas.drawText("Report Date: " + LocalDate.now().toString(), 410, 70, textPaint);

            // 2. Top financial metrics summary box
            int sumTop = 100;
            fillPaint.setColor(Color.parseColor("#EFF6FF")); // Very light blue
            // The three cards span x 36 to 195, 210 to 375 and 390 to 559, with 15-point gaps
            // between them.
            canvas.drawRoundRect(new RectF(36, sumTop, 195, sumTop + 50), 6, 6, fillPaint);
            textPaint.setColor(Color.parseColor("#1E40AF")); // Blue
            textPaint.setTextSize(8.5f);
            textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            canvas.drawText("ESTIMATED SALES", 46, sumTop + 18, textPaint);
            textPaint.setTextSize(13f);
            canvas.drawText(Money.format(summary.estimateTotal), 46, sumTop + 38, textPaint);

            fillPaint.setColor(Color.parseColor("#F0FDF4")); // Light Green
            canvas.drawRoundRect(new RectF(210, sumTop, 375, sumTop + 50), 6, 6, fillPaint);
            textPaint.setColor(Color.parseColor("#166534")); // Green
            textPaint.setTextSize(8.5f);
            canvas.drawText("NET ACTUAL COLLECTION", 220, sumTop + 18, textPaint);
            textPaint.setTextSize(13f);
            canvas.drawText(Money.format(netActualIncome), 220, sumTop + 38, textPaint);

            fillPaint.setColor(Color.parseColor("#FEF2F2")); // Light Red
            canvas.drawRoundRect(new RectF(390, sumTop, pageWidth - 36, sumTop + 50), 6, 6, fillPaint);
            textPaint.setColor(Color.parseColor("#991B1B")); // Dark Red
            textPaint.setTextSize(8.5f);
            canvas.drawText("SHOP & SALARY EXPENSES", 400, sumTop + 18, textPaint);
            textPaint.setTextSize(13f);
            // Shop expenses and salaries are shown combined with a leading "- ", so 8000 and 12000
            // show as "- " followed by 20000 formatted.
            canvas.drawText("- " + Money.format(totalMonthlyExpenses + totalSalaryExpenses), 400, sumTop + 38, textPaint);

            // Sub Metrics row
            int subTop = 160;
            fillPaint.setColor(Color.parseColor("#F4F6F5"));
            canvas.drawRoundRect(new RectF(36, subTop, pageWidth - 36, subTop + 35), 6, 6, fillPaint);
            textPaint.setColor(Color.parseColor("#333333"));
            textPaint.setTextSize(9.5f);
            textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            canvas.drawText("PhonePe / Online: " + Money.format(summary.phonePe), 46, subTop + 22, textPaint);
            canvas.drawText("Cash Collected: " + Money.format(summary.cash), 210, subTop + 22, textPaint);
            // This row prints the summary's own phonePe, cash and expenses fields, not the store
            // totals used in the cards above.
            canvas.drawText("Daily Shop Expenses: " + Money.format(summary.expenses), 380, subTop + 22, textPaint);

            // 3. Table listing daily logs
            int tableTop = 210;
            int rowY = tableTop;
            // The page number goes up with each new page, so at the end it equals the page count
            // printed in the footer.
            int pageNumber = 1;

            fillPaint.setColor(Color.parseColor("#2E4057")); // Dark blue/gray header
            canvas.drawRect(36, rowY, pageWidth - 36, rowY + 24, fillPaint);

            textPaint.setColor(Color.WHITE);
            textPaint.setTextSize(9f);
            textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

            canvas.drawText("DATE", 46, rowY + 16, textPaint);
            canvas.drawText("DAY", 120, rowY + 16, textPaint);
            canvas.drawText("ACTUAL COLL.", 200, rowY + 16, textPaint);
            canvas.drawText("ESTIMATE", 320, rowY + 16, textPaint);
            canvas.drawText("STATUS / BALANCE", 430, rowY + 16, textPaint);

            rowY += 24;

            List<Models.DaySummaryDto> days = summary.days;
            if (days != null && !days.isEmpty()) {
                // The stripe flag is not reset on a page break, so the alternation simply
                // continues onto the next page.
                boolean striped = false;

                for (Models.DaySummaryDto d : days) {
                    // A page is full once y passes 762. Starting at 234 with 22-point rows, 25
                    // days fit on the first page, and later days go on from the top of a new page.
                    if (rowY > pageHeight - 80) {
                        document.finishPage(page);
                        page = document.startPage(new PdfDocument.PageInfo.Builder(pageWidth, pageHeight, ++pageNumber).create());
                        canvas = page.getCanvas();
                        // Continuation pages have no column header. Rows start at 36, and the same
                        // 762 limit lets 34 rows fit on each later page.
                        rowY = 36;
                    }

                    if (striped) {
                        fillPaint.setColor(Color.parseColor("#F9FBF9"));
                    } else {
                        fillPaint.setColor(Color.WHITE);
                    }
                    canvas.drawRect(36, rowY, pageWidth - 36, rowY + 22, fillPaint);

                    textPaint.setColor(Color.parseColor("#333333"));
                    textPaint.setTextSize(9f);
                    textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));

                    canvas.drawText(d.date != null ? d.date : "", 46, rowY + 15, textPaint);
                    canvas.drawText(Dates.weekday(d.date), 120, rowY + 15, textPaint);
                    canvas.drawText(Money.format(d.actualTotal), 200, rowY + 15, textPaint);
                    canvas.drawText(Money.format(d.estimateTotal), 320, rowY + 15, textPaint);

                    String diffStr = "Balanced";
                    // The string comparisons are made on the literal, so a null status goes to the
                    // Balanced branch. A SHORT row flips the sign of difference, so a difference
                    // of -250 prints as "Short" with 250 formatted, while EXTRA prints difference
                    // unchanged.
                    if ("SHORT".equalsIgnoreCase(d.status)) {
                        diffStr = "Short " + Money.format(-d.difference);
                        textPaint.setColor(Color.parseColor("#DC2626")); // Red
                    } else if ("EXTRA".equalsIgnoreCase(d.status)) {
                        diffStr = "Extra " + Money.format(d.difference);
                        textPaint.setColor(Color.parseColor("#D97706")); // Amber
                    } else {
                        textPaint.setColor(Color.parseColor("#059669")); // Green
                    }

                    textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                    canvas.drawText(diffStr, 430, rowY + 15, textPaint);

                    rowY += 22;
                    striped = !striped;
                }
            } else {
                // The empty-period message has its baseline at 264, and the separator below it
                // falls at 284.
                rowY += 30;
                textPaint.setColor(Color.GRAY);
                textPaint.setTextSize(11f);
                textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.ITALIC));
                canvas.drawText("No daily sales entries found for this time period.", 150, rowY, textPaint);
                rowY += 20;
            }

            // Horizontal separation
            fillPaint.setColor(Color.parseColor("#CCCCCC"));
            // The separator marks the end of the table on the current page. Because rows are at
            // most 22 points tall and start no lower than 762, it lies at or above 784.
            canvas.drawLine(36, rowY, pageWidth - 36, rowY, fillPaint);

            // Draw footer
            int footerY = pageHeight - 40;
            fillPaint.setColor(Color.parseColor("#DDDDDD"));
            canvas.drawLine(36, footerY, pageWidth - 36, footerY, fillPaint);
            textPaint.setColor(Color.GRAY);
            textPaint.setTextSize(9f);
            textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
            canvas.drawText("Thank you for using DukanKhata™ App • Comprehensive Period Analysis Report", 36, footerY + 18, textPaint);
            // The footer is drawn on the last page, whose number is the page count.
            canvas.drawText("Page " + pageNumber + " of " + pageNumber, 500, footerY + 18, textPaint);

            document.finishPage(page);

            File reportDir = new File(context.getCacheDir(), "reports");
            if (!reportDir.exists()) reportDir.mkdirs();
            // Every character other than letters, digits and hyphens becomes an underscore, so a
            // bound such as "x y/z" becomes "x_y_z" in the file name.
            String safeFrom = from.replaceAll("[^a-zA-Z0-9-]", "_");
            String safeTo = to.replaceAll("[^a-zA-Z0-9-]", "_");
            File file = new File(reportDir, "Financial_Report_" + safeFrom + "_to_" + safeTo + ".pdf");
            try (FileOutputStream fos = new FileOutputStream(file)) {
                document.writeTo(fos);
            }
            document.close();

            return file;

        } catch (Exception e) {
            // Failures are not logged. The close is wrapped so that an error while closing cannot
            // escape, and callers only see a null return.
            try { document.close(); } catch (Exception ex) {}
            return null;
        }
    }
}
