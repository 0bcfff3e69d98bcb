package kz.mellavia.excel.parse;

import java.math.BigDecimal;

import org.apache.poi.ss.usermodel.DataFormatter;

public class CustomDataFormatter extends DataFormatter {

	public static final String DATE_FORMAT_STRING = "m/d/yy";
	public static final String GENERAL_FORMAT_STRING = "General";

	@Override
	public String formatRawCellContents(double value, int formatIndex, String formatString) {
		String targetFormat = formatString;
		// Only the exact "m/d/yy" date format is rewritten to a full timestamp; other date formats
		// pass through unchanged.
		if (DATE_FORMAT_STRING.equals(targetFormat)) {
			targetFormat = "yyyy-MM-dd'T'HH:mm:ss";
		} else if (GENERAL_FORMAT_STRING.equals(targetFormat)) {
			// The shortest decimal that reads back as the double, without exponent notation or
			// trailing zeros: 0.1 prints as "0.1", 870623300075 as "870623300075".
			return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
		}
		return formatRawCellContents(value, formatIndex, targetFormat, false);
	}
}
