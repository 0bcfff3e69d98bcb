/*
 * Writes an .xlsx workbook to a stream, one sheet per configured name, pulling each row's values
 * from a RowValuesProvider. The builder fills the fields of a single ExcelCreator instance. write
 * then asks the provider for rows 0, 1, 2 and so on of each sheet until the provider returns null.
 * With firstRowHeader set, row 0 is written as bold, centered text and auto-sized. Later rows keep
 * Date, Calendar, Boolean and Double values as typed cells and write anything else as text.
 */
package kz.mellavia.excel.parse;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.CreationHelper;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class ExcelCreator {

	private List<String> sheetNames;
	private RowValuesProvider rowValuesProvider;
	private boolean firstRowHeader = false;

	private ExcelCreator() {
	}

	public static ExcelCreatorBuilder builder() {
		// The builder is an inner instance bound to a fresh creator, so every setter writes
		// straight into that creator and build returns that same object each time.
		return new ExcelCreator().new ExcelCreatorBuilder();
	}

	public class ExcelCreatorBuilder {

		private ExcelCreatorBuilder() {
		}

		public ExcelCreator build() {
			return ExcelCreator.this;
		}

		public ExcelCreatorBuilder sheetNames(List<String> sheetNames) {
			ExcelCreator.this.sheetNames = sheetNames;
			return this;
		}

		public ExcelCreatorBuilder rowValuesProvider(RowValuesProvider rowValuesProvider) {
			ExcelCreator.this.rowValuesProvider = rowValuesProvider;
			return this;
		}

		public ExcelCreatorBuilder firstRowHeader(boolean firstRowHeader) {
			ExcelCreator.this.firstRowHeader = firstRowHeader;
			return this;
		}
	}

	public void write(OutputStream outputStream) throws IOException {
		try (Workbook wb = new XSSFWorkbook()) {
			// sheetNames must be set before write, or forEach fails on null; sheets are created in
			// list order.
			sheetNames.forEach(sheetName -> {
				createSheet(wb, sheetName);
			});
			wb.write(outputStream);
		}
	}

	private void createSheet(Workbook wb, String sheetName) {
		Sheet sheet = wb.createSheet(sheetName);

		// The header block and the body loop share this counter. It stays 0 when no header is
		// written or the provider returns null for row 0, so the body loop then asks for row 0
		// again.
		int row = 0;
		if (firstRowHeader) {
			CellStyle headerStyle = wb.createCellStyle();
			headerStyle.setAlignment(HorizontalAlignment.CENTER);
			Font font = wb.createFont();
			font.setFontHeightInPoints((short) 12);
			font.setBold(true);
			headerStyle.setFont(font);
			List<Object> values;
			if ((values = rowValuesProvider.getRowValues(sheetName, row)) != null) {
				Row sheetRow = sheet.createRow(row);
				sheetRow.setRowStyle(headerStyle);
				for (int column = 0; column < values.size(); column++) {
					// Header values are always written as text, and a null entry becomes the
					// string "null".
					String value = String.valueOf(values.get(column));
					Cell cell = sheetRow.createCell(column);
					cell.setCellStyle(headerStyle);
					cell.setCellValue(value);
					// At this point the header is the only row, so column widths are sized to
					// header text alone.
					sheet.autoSizeColumn(column);
				}
				row++;
			}
		}

		List<Object> values;
		// The date style is created lazily, so a sheet without dates adds no style. It is reset to
		// null on each createSheet call, so each sheet builds its own.
		CellStyle dateStyle = null;
		// Rows are requested until the provider returns null, so a provider that never returns
		// null keeps this loop running.
		while ((values = rowValuesProvider.getRowValues(sheetName, row)) != null) {
			Row sheetRow = sheet.createRow(row);
			for (int column = 0; column < values.size(); column++) {
				Object value = values.get(column);
				Cell cell = sheetRow.createCell(column);
				// A null value leaves the created cell blank.
				if (value != null) {
					if (value instanceof Date) {
						cell.setCellValue((Date) value);
					} else if (value instanceof Calendar) {
						cell.setCellValue((Calendar) value);
					} else if (value instanceof Boolean) {
						cell.setCellValue((Boolean) value);
					} else if (value instanceof Double) {
						// Only boxed Double is stored as a number; Integer, Long or BigDecimal
						// fall through to text.
						cell.setCellValue((Double) value);
					} else { // any other type is written as text
						cell.setCellValue(value.toString());
					}

					if (value instanceof Date || value instanceof Calendar) {
						// The date cells of a sheet share one style with a day.month.year display
						// format.
						if (dateStyle == null) {
							dateStyle = wb.createCellStyle();
							CreationHelper createHelper = wb.getCreationHelper();
							dateStyle.setDataFormat(createHelper.createDataFormat().getFormat("DD.MM.YYYY"));
						}
						cell.setCellStyle(dateStyle);
					}
				}
			}
			row++;
		}
	}

	public interface RowValuesProvider {

		List<Object> getRowValues(String sheetName, int rowNumber);

	}
}
