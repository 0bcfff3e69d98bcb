package kz.mellavia.dao.util;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import javax.persistence.AttributeConverter;
import javax.persistence.Converter;

/**
 * Stores the list of previous password hashes as one comma-separated column. Reading always gives
 * a mutable list, empty when the column is null.
 */
@Converter
public class PreviousPasswordsToStringConverter implements AttributeConverter<List<String>, String> {

    private static final String SEPARATOR = ",";

    @Override
    public String convertToDatabaseColumn(List<String> attribute) {
        if (attribute == null || attribute.isEmpty()) {
            return null;
        }
        return String.join(SEPARATOR, attribute);
    }

    @Override
    public List<String> convertToEntityAttribute(String dbData) {
        if (dbData == null || dbData.isEmpty()) {
            return new LinkedList<>();
        }
        return new LinkedList<>(Arrays.asList(dbData.split(SEPARATOR)));
    }
}
