package kz.mellavia.dao.util;

import javax.persistence.AttributeConverter;
import javax.persistence.Converter;

/**
 * Stores a Boolean as one character: true as 'Y', false as 'N', null as null.
 */
@Converter
public class BooleanToCharacterConverter implements AttributeConverter<Boolean, Character> {

    @Override
    public Character convertToDatabaseColumn(Boolean attribute) {
        if (attribute == null) {
            return null;
        }
        return attribute ? 'Y' : 'N';
    }

    @Override
    public Boolean convertToEntityAttribute(Character dbData) {
        if (dbData == null) {
            return null;
        }
        return "Yy1Tt".indexOf(dbData) >= 0;
    }
}
