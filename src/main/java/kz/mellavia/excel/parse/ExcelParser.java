/*
 * Base for parsers of row element type T, holding three callbacks: headerChecker judges the
 * header, rowProcessor takes each data row, and sheetNameProcessor receives each sheet name. The
 * defaults accept any header, ignore sheet names and throw IllegalArgumentException on the first
 * data row, so a row processor must be set before rows are parsed.
 */
package kz.mellavia.excel.parse;

import java.io.InputStream;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

public abstract class ExcelParser<T> {
	protected Function<List<String>, Boolean> headerChecker = header -> true;
	protected Consumer<List<T>> rowProcessor = row -> {
		throw new IllegalArgumentException("No row processor");
	};
	protected Consumer<String> sheetNameProcessor = sheetName -> {};

	public ExcelParser() {
	}
	
	public ExcelParser(Function<List<String>, Boolean> headerChecker, Consumer<List<T>> rowProcessor, Consumer<String> sheetNameProcessor) {
		this.headerChecker = headerChecker;
		this.rowProcessor = rowProcessor;
		this.sheetNameProcessor = sheetNameProcessor;
	}

	/**
	 * This constructor leaves sheetNameProcessor at its no-op default.
	 */
	public ExcelParser(Function<List<String>, Boolean> headerChecker, Consumer<List<T>> rowProcessor) {
		this.headerChecker = headerChecker;
		this.rowProcessor = rowProcessor;
	}
	
	public ExcelParser(Consumer<List<T>> rowProcessor) {
		this.rowProcessor = rowProcessor;
	}
	
	public abstract void parse(String fileName, InputStream inputStream);
	
	public void setHeaderChecker(Function<List<String>, Boolean> headerChecker) {
		this.headerChecker = headerChecker;
	}
	
	public void setRowProcessor(Consumer<List<T>> rowProcessor) {
		this.rowProcessor = rowProcessor;
	}
	
	public void setSheetNameProcessor(Consumer<String> sheetNameProcessor) {
		this.sheetNameProcessor = sheetNameProcessor;
	}
}
