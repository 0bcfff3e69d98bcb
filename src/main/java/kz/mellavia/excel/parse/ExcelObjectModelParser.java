/*
 * Loads a whole .xls or .xlsx workbook into memory and walks every sheet and row, passing results
 * to the callbacks held in ExcelParser. For each sheet, the name goes to sheetNameProcessor and
 * row 0 is formatted to strings and checked by headerChecker. Every other row goes to rowProcessor
 * as raw POI cells. Failures surface as ParseException, and the workbook is closed afterwards in
 * every case.
 */
package kz.mellavia.excel.parse;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import kz.mellavia.excel.exception.NotAbleProcessSheetException;
import kz.mellavia.excel.exception.ParseException;
import kz.mellavia.excel.exception.ParseFileSizeException;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.util.IOUtils;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Parses a whole excel document loaded into memory
 */
public class ExcelObjectModelParser extends ExcelParser<Cell> {
	protected final Logger LOG = LoggerFactory.getLogger(ExcelObjectModelParser.class);

	private static final String EMPTY_CELL_VALUE = "";
	
	/**
	 * 3 * 1024 * 1024 = 3,145,728 bytes, applied only on the .xlsx branch.
	 */
	public static final int MAX_XLSX_FILE_SIZE = 3 * 1024 * 1024;

	private ExcelObjectModelParser() {
	}

	public static ExcelObjectModelParserBuilder builder() {
		return new ExcelObjectModelParser().new ExcelObjectModelParserBuilder();
	}

	@Override
	public void parse(String fileName, InputStream inputStream) {
		Workbook wb = null;
		try {
			// The format is chosen by extension alone: a name ending in .xls in any case is read
			// as the binary format, and any other name, null included, as .xlsx.
			if (StringUtils.endsWithIgnoreCase(fileName, ".xls")) {
				wb = new HSSFWorkbook(inputStream);
			} else {
				// The .xlsx input is buffered fully so its byte length can be checked before POI
				// parses it; the .xls stream gets no size check.
				final byte[] bytes = IOUtils.toByteArray(inputStream);
				checkFileSize(bytes);
				wb = new XSSFWorkbook(new ByteArrayInputStream(bytes));
			}

			final Iterator<Sheet> sheetsIterator = wb.sheetIterator();
			final DataFormatter cellsFormatter = new DataFormatter();

			while (sheetsIterator.hasNext()) {
				final Sheet sheet = sheetsIterator.next();
				// These null checks matter because the setters accept null; rowProcessor is called
				// without such a check.
				if (sheetNameProcessor != null) {
					sheetNameProcessor.accept(sheet.getSheetName());
				}

				final Iterator<Row> rowsIterator = sheet.rowIterator();

				while (rowsIterator.hasNext()) {
					Row row = rowsIterator.next();
					// Header detection uses the physical row number, so a sheet with no stored row
					// 0 skips header validation and sends every row to rowProcessor.
					if (row.getRowNum() == 0) {
						List<String> headerNames = readRowStrings(row, cellsFormatter);
						// BooleanUtils.isFalse treats a null result as passing; only Boolean.FALSE
						// stops the parse, and the thrown exception is then wrapped as
						// ParseException below.
						if (headerChecker != null && BooleanUtils.isFalse(headerChecker.apply(headerNames))) {
							throw new NotAbleProcessSheetException(sheet.getSheetName(), "Header validation failed");
						}
					} else {
						List<Cell> rowCells = readRowCells(row);
						rowProcessor.accept(rowCells);
					}
				}
			}
		} catch (ParseException pe) {
			// A ParseException passes through unchanged, while IO failures and other runtime
			// failures, NotAbleProcessSheetException included, are wrapped in a new
			// ParseException.
			throw pe;
		} catch (IOException | RuntimeException e) {
			throw new ParseException(e);
		} finally {
			if (wb != null) {
				try {
					wb.close();
				} catch (IOException e) {
					// Close failures are only logged, so they never replace the parse outcome.
					LOG.warn(e.getMessage(), e);
				}
			}
		}
	}

	private void checkFileSize(byte[] bytes) {
		if (bytes.length > MAX_XLSX_FILE_SIZE) {
			throw new ParseFileSizeException((long) MAX_XLSX_FILE_SIZE);
		}
	}

	private List<Cell> readRowCells(Row row) {
		return readRow(row, cell -> cell);
	}

	private List<String> readRowStrings(Row row, DataFormatter cellsFormatter) {
		return readRow(row, cell -> {
			if (cell == null) {
				return EMPTY_CELL_VALUE;
			} else {
				return cellsFormatter.formatCellValue(cell);
			}
		});
	}

	private <T> List<T> readRow(Row row, Function<Cell, T> cellProcessor) {
		// getLastCellNum is one past the last cell and -1 for a row without cells. The capacity is
		// therefore clamped to 0, and the loop then runs zero times.
		final List<T> rowValues = new ArrayList<>(row.getLastCellNum() >= 0 ? row.getLastCellNum() : 0);
		for (int i = 0; i < row.getLastCellNum(); i++) {
			// Missing cells come back as null, so the list keeps column positions. rowProcessor
			// may receive null entries, while readRowStrings turns them into empty strings.
			Cell cell = row.getCell(i);
			T value = cellProcessor.apply(cell);
			rowValues.add(value);
		}

		return rowValues;
	}

	/**
	 * Every setter writes into the outer parser, so build returns that one configured instance.
	 */
	public class ExcelObjectModelParserBuilder {

		private ExcelObjectModelParserBuilder() {
		}

		public ExcelObjectModelParser build() {
			return ExcelObjectModelParser.this;
		}

		public ExcelObjectModelParserBuilder headerChecker(Function<List<String>, Boolean> headerChecker) {
			ExcelObjectModelParser.this.setHeaderChecker(headerChecker);
			return this;
		}

		public ExcelObjectModelParserBuilder rowProcessor(Consumer<List<Cell>> rowProcessor) {
			ExcelObjectModelParser.this.setRowProcessor(rowProcessor);
			return this;
		}
		
		public ExcelObjectModelParserBuilder sheetNameProcessor(Consumer<String> sheetNameProcessor) {
			ExcelObjectModelParser.this.setSheetNameProcessor(sheetNameProcessor);
			return this;
		}
	}
}
