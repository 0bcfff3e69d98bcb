/*
 * Streams an .xlsx workbook one sheet at a time through Apache POI's SAX event model and turns
 * each row into a list of formatted cell strings. Both public parse methods open an OPCPackage and
 * pass it to the private parse. That method walks the sheets in workbook order, reports each sheet
 * name and runs processSheet with a fresh SheetRowsProcessor. Rows headerStartRow..headerEndRow
 * are merged into a header that headerChecker must accept, and later non-empty rows go to
 * rowProcessor. The first sheet that reaches its header end stops the walk; if none does,
 * NoSheetToProcessException is thrown.
 */
package kz.mellavia.excel.parse;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.xml.parsers.ParserConfigurationException;

import kz.mellavia.excel.exception.NoSheetToProcessException;
import kz.mellavia.excel.exception.NotAbleProcessSheetException;
import kz.mellavia.excel.exception.ParseException;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.openxml4j.opc.OPCPackage;
import org.apache.poi.openxml4j.opc.PackageAccess;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.util.CellAddress;
import org.apache.poi.ss.util.CellReference;
import kz.mellavia.excel.util.SAXHelper;
import org.apache.poi.xssf.eventusermodel.ReadOnlySharedStringsTable;
import org.apache.poi.xssf.eventusermodel.XSSFReader;
import org.apache.poi.xssf.eventusermodel.XSSFSheetXMLHandler;
import org.apache.poi.xssf.model.StylesTable;
import org.apache.poi.xssf.usermodel.XSSFComment;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class XlsxSaxParser extends ExcelParser<String> {

    /**
     * Zero-based row indexes, as POI numbers rows, bounding the header inclusively; the default
     * 0..0 makes the first row the only header row.
     */
    private int headerStartRow = 0;
    private int headerEndRow = 0;

    public XlsxSaxParser(
            Function<List<String>, Boolean> headerChecker,
            Consumer<List<String>> rowProcessor
    ) {
        super(headerChecker, rowProcessor);
    }

    public XlsxSaxParser(
            Function<List<String>, Boolean> headerChecker,
            Consumer<List<String>> rowProcessor,
            int headerStartRow
    ) {
        super(headerChecker, rowProcessor);
        this.headerStartRow = headerStartRow;
        this.headerEndRow = headerStartRow;
    }

    public XlsxSaxParser(
            Function<List<String>, Boolean> headerChecker,
            Consumer<List<String>> rowProcessor,
            int headerStartRow,
            int headerEndRow
    ) {
        super(headerChecker, rowProcessor);
        this.headerStartRow = headerStartRow;
        this.headerEndRow = headerEndRow;
    }

    public void parse(File file) {
        // READ access opens the file without write access to the package.
        parse(() -> OPCPackage.open(file, PackageAccess.READ));
    }

    @Override
    public void parse(String fileName, InputStream inputStream) {
        parse(() -> OPCPackage.open(inputStream));
    }

    private void parse(OpcPackageSupplier opcPackageSupplier) {
        // The package is closed on every exit: an early return, an exception, or falling through
        // to NoSheetToProcessException.
        try (OPCPackage xlsxPackage = opcPackageSupplier.get()) {
            ReadOnlySharedStringsTable strings = new ReadOnlySharedStringsTable(xlsxPackage);
            XSSFReader xssfReader = new XSSFReader(xlsxPackage);
            StylesTable styles = xssfReader.getStylesTable();
            Iterator<InputStream> sheetResource = xssfReader.getSheetsData();

            while (sheetResource.hasNext()) {
                InputStream stream = sheetResource.next();
                // The cast depends on getSheetsData returning XSSFReader.SheetIterator;
                // getSheetName reports the sheet most recently returned by next(), so it must come
                // after that call.
                sheetNameProcessor.accept(((XSSFReader.SheetIterator) sheetResource).getSheetName());
                SheetRowsProcessor sheetHandler =
                        new SheetRowsProcessor(((XSSFReader.SheetIterator) sheetResource).getSheetName(), headerChecker, rowProcessor);
                boolean processed = processSheet(styles, strings, sheetHandler, stream);
                // Reached only when processSheet returns normally; if it throws, the stream is
                // left to the catch block.
                stream.close();
                // Later sheets are never opened once one sheet counts as processed.
                if (processed) {
                    return;
                }
            }
        } catch (Exception e) {
            // NoSheetToProcessException is thrown after this block, so it reaches callers
            // unwrapped.
            throw new ParseException(e);
        }
        throw new NoSheetToProcessException();
    }

    private boolean processSheet(StylesTable styles, ReadOnlySharedStringsTable strings, SheetRowsProcessor sheetHandler, InputStream sheetInputStream) throws IOException, ParserConfigurationException, SAXException {
        DataFormatter formatter = new CustomDataFormatter();
        InputSource sheetSource = new InputSource(sheetInputStream);
        try {
            XMLReader sheetParser = SAXHelper.newXMLReader();
            // Passing null for the comments table means no cell comments are looked up. The final
            // false asks POI for the cached formula results rather than formula text.
            ContentHandler handler = new XSSFSheetXMLHandler(styles, null, strings, sheetHandler, formatter, false);
            sheetParser.setContentHandler(handler);
            sheetParser.parse(sheetSource);
        } catch (NotAbleProcessSheetException e) {
            return false;
        }
        return sheetHandler.isProcessed();
    }

    private class SheetRowsProcessor implements XSSFSheetXMLHandler.SheetContentsHandler {

        /**
         * Starting at -1 means a first cell in column 0 pads zero missed cells.
         */
        private int currentRow = -1;
        private int currentCol = -1;
        private String sheetName;
        private Function<List<String>, Boolean> headerChecker;
        private Consumer<List<String>> rowProcessor;
        private List<String> header = new ArrayList<>();
        private List<String> currentRowValues = new ArrayList<>();

        public SheetRowsProcessor(
                String sheetName,
                Function<List<String>, Boolean> headerChecker,
                Consumer<List<String>> rowProcessor
        ) {
            this.sheetName = sheetName;
            this.headerChecker = headerChecker;
            this.rowProcessor = rowProcessor;
        }

        @Override
        public void startRow(int rowNum) {
            this.currentRow = rowNum;
            this.currentCol = -1;
            // The same list instance is handed to rowProcessor and cleared here on the next row,
            // so a consumer must copy it to keep the values.
            this.currentRowValues.clear();
        }

        @Override
        public void endRow(int rowNum) {
            if (rowNum >= headerStartRow && rowNum <= headerEndRow) {
                addCurrentRowToHeader();
            }
            // The header check runs once, at the last header row. Rows before headerStartRow fall
            // through both branches and are ignored.
            if (rowNum == headerEndRow) {
                if (!headerChecker.apply(header)) {
                    throw new NotAbleProcessSheetException(sheetName, "Header validation failed");
                }
            } else if (rowNum > headerEndRow && !currentRowValues.isEmpty()) {
                rowProcessor.accept(currentRowValues);
            }
        }

        @Override
        public void cell(String cellReference, String formattedValue, XSSFComment comment) {
            // gracefully handle missing CellRef here in a similar way as XSSFCell does
            if (cellReference == null) {
                cellReference = new CellAddress(currentRow, currentCol).formatAsString();
            }

            // Did we miss any cells?
            int thisCol = (new CellReference(cellReference)).getCol();
            // For example, with currentCol -1 and a first cell in column C (index 2), two empty
            // strings are added so the value lands at index 2. Blank cells after the last value
            // are not padded.
            int missedCols = thisCol - currentCol - 1;
            for (int i = 0; i < missedCols; i++) {
                currentRowValues.add("");
            }
            currentCol = thisCol;

            currentRowValues.add(formattedValue);
        }

        @Override
        public void headerFooter(String text, boolean isHeader, String tagName) { }

        public boolean isProcessed() {
            // True once a row at or past the header end was seen; a sheet that ends before it is
            // not processed, so the next sheet is tried.
            return currentRow >= headerEndRow;
        }

        /**
         * Merges header rows column by column, joined with a space. For example, rows ["Name", ""]
         * and ["First", "Last"] give ["Name First", " Last"]; a longer row appends its extra
         * cells.
         */
        private void addCurrentRowToHeader() {
            for (int i = 0; i < currentRowValues.size(); i++) {
                String newValue = currentRowValues.get(i);
                if(i < header.size()) {
                    String oldValue = header.get(i);
                    header.set(i, oldValue + " " + newValue);
                } else{
                    header.add(newValue);
                }
            }
        }

    }

    /**
     * Lets the lambdas in the public parse methods throw the checked exceptions of
     * OPCPackage.open.
     */
    private interface OpcPackageSupplier {

        OPCPackage get() throws InvalidFormatException, IOException;

    }

}
