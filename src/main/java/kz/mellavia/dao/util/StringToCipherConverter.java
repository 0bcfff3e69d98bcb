package kz.mellavia.dao.util;

import javax.persistence.AttributeConverter;
import javax.persistence.Converter;

/**
 * Keeps a String column encrypted with {@link CipherAes}. Hibernate also passes query parameters
 * through this converter, and callers may already hand in an encrypted value (for example
 * EntitlementDAO.getUsersByIin), so a value that already decrypts is stored as it is and never
 * encrypted twice. A column value that does not decrypt is read as plain text.
 */
@Converter
public class StringToCipherConverter implements AttributeConverter<String, String> {

    @Override
    public String convertToDatabaseColumn(String attribute) {
        if (attribute == null || CipherAes.cipherDecrypt(attribute) != null) {
            return attribute;
        }
        return CipherAes.cipherEncrypt(attribute);
    }

    @Override
    public String convertToEntityAttribute(String dbData) {
        if (dbData == null) {
            return null;
        }
        String decrypted = CipherAes.cipherDecrypt(dbData);
        return decrypted != null ? decrypted : dbData;
    }
}
