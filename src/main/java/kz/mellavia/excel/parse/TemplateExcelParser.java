/*
 * Turns a spreadsheet into items of type T. Subclasses name the wanted columns, map each row to an
 * item, and may move the header rows or change the date pattern. parse builds an XlsxSaxParser
 * with two callbacks: a header callback that locates the wanted columns, and a row callback that
 * maps cells to names, calls processRow and hands the item to itemHandler. Both public parse
 * variants share this flow and log start, end and elapsed milliseconds.
 */
package kz.mellavia.excel.parse;

import java.io.File;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class TemplateExcelParser<T> {

	protected final Logger logger = LoggerFactory.getLogger(getClass());

	protected abstract List<String> getColumnNames();

	protected abstract T processRow(Map<String, String> row);

	protected abstract String getParserName();

	protected int getHeaderStartRow() {
		return 0;
	}

	protected int getHeaderEndRow() {
		return getHeaderStartRow();
	}

	private static final String DATE_FORMAT = "MM/dd/yyyy";

	protected String getDateFormat() {
		return DATE_FORMAT;
	}

	public void parse(File documentFile, Consumer<T> itemHandler) {
		this.parse(parser -> parser.parse(documentFile), itemHandler, documentFile.toString());
	}

	public void parse(String documentName, InputStream documentStream, Consumer<T> itemHandler) {
		// The stream variant passes an empty name to the XlsxSaxParser and uses documentName only
		// for logging.
		this.parse(parser -> parser.parse("", documentStream), itemHandler, documentName);
	}

	private void parse(Consumer<XlsxSaxParser> parseFunc, Consumer<T> itemHandler, String documentName) {
		long start = System.currentTimeMillis();

		logger.info("START - {}: {}", getParserName(), documentName);

		// Refilled by the header callback of each sheet tried; mapRow uses the indexes of the sheet that passed.
		List<Integer> columnIndexes = new ArrayList<>();
		List<String> columnNames = getColumnNames();

		XlsxSaxParser parser = new XlsxSaxParser(header -> {
			columnIndexes.clear();
			// When getColumnNames is empty, the header itself becomes the column list, so every
			// column passes through under its header text.
			columnIndexes.addAll(getColumnIndexes(header, columnNames));
			if (columnNames.isEmpty()) {
				columnNames.addAll(header);
			}
			// The header passes only if every wanted name was found. For example, wanted [Id,
			// Name] against header [name, x] finds one index, and 1 != 2, so it fails.
			return columnNames.size() == columnIndexes.size();
		}, documentRow -> {
			T item = processRow(mapRow(documentRow, columnIndexes, columnNames));
			itemHandler.accept(item);
		}, getHeaderStartRow(), getHeaderEndRow());

		parseFunc.accept(parser);

		long end = System.currentTimeMillis();
		logger.info("DONE - {}: {}, time: {} ms", getParserName(), documentName, (end - start));
	}

	private List<Integer> getColumnIndexes(List<String> header, List<String> columnNames) {
		if (columnNames.isEmpty()) {
			List<Integer> allIndexes = new ArrayList<>(header.size());
			for (int i = 0; i < header.size(); i++) {
				allIndexes.add(i);
			}
			return allIndexes;
		}
		// Header cells are stripped of spaces and tabs and lowercased, while wanted names are only
		// lowercased. So "  ID\t" matches "Id", but a wanted " id" never matches.
		List<String> trimmedHeader = header.stream().map(s -> StringUtils.strip(s, " \t").toLowerCase()).collect(Collectors.toList());
		List<String> columnNamesLowered = columnNames.stream().map(String::toLowerCase).collect(Collectors.toList());
		// Indexes follow the order of columnNames, not the sheet. Missing names are dropped, which
		// would misalign indexes against names, hence the size check in the header callback. A
		// repeated header text maps to its first occurrence.
		return columnNamesLowered.stream().filter(trimmedHeader::contains).map(trimmedHeader::indexOf).collect(Collectors.toList());
	}

	private Map<String, String> mapRow(List<String> row, List<Integer> columnIndexes, List<String> columnNames) {
		Map<String, String> result = new LinkedHashMap<>();
		for (int nameIdx = 0; nameIdx < columnIndexes.size(); nameIdx++) {
			Integer valueIdx = columnIndexes.get(nameIdx);
			String name = columnNames.get(nameIdx);
			// A row shorter than the header yields empty strings for its trailing columns.
			String value = valueIdx < row.size() ? row.get(valueIdx) : "";
			result.put(name, value);
		}
		return result;
	}

	protected Date toDate(String value) {
		if (StringUtils.isEmpty(value)) {
			return null;
		}

		try {
			// A fresh SimpleDateFormat per call avoids sharing that non-thread-safe class. GMT
			// keeps the parsed instant independent of the JVM's default zone.
			SimpleDateFormat dateFormat = new SimpleDateFormat(getDateFormat());
			dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

			// Parsing is lenient and reads only a prefix. With MM/dd/yyyy, "13/01/2020" rolls over
			// to January 2021, and text after a match is ignored; unparseable input logs and
			// returns null.
			return dateFormat.parse(value);
		} catch (ParseException e) {
			logger.info("Cannot convert date value: {}", value);
			return null;
		}
	}
}
