package kz.mellavia.util;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Conversions between XMLGregorianCalendar and Java dates; null gives null. Every calendar made here
 * carries the system default zone offset, so calendars from both sources compare with each other.
 */
public final class CalendarUtils {

    private static final DatatypeFactory DATATYPE_FACTORY = newDatatypeFactory();

    private CalendarUtils() {
    }

    public static XMLGregorianCalendar toXMLGregorianCalendar(LocalDateTime dateTime) {
        if (dateTime == null) {
            return null;
        }
        return DATATYPE_FACTORY.newXMLGregorianCalendar(GregorianCalendar.from(dateTime.atZone(ZoneId.systemDefault())));
    }

    /**
     * Accepts java.util.Date and its java.sql subclasses.
     */
    public static XMLGregorianCalendar toXMLGregorianCalendar(Date date) {
        if (date == null) {
            return null;
        }
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(date.getTime());
        return DATATYPE_FACTORY.newXMLGregorianCalendar(calendar);
    }

    /**
     * A calendar without a zone is read in the system default zone.
     */
    public static LocalDateTime toLocalDateTime(XMLGregorianCalendar calendar) {
        if (calendar == null) {
            return null;
        }
        return LocalDateTime.ofInstant(calendar.toGregorianCalendar().toInstant(), ZoneId.systemDefault());
    }

    public static java.sql.Date toSqlDate(XMLGregorianCalendar calendar) {
        if (calendar == null) {
            return null;
        }
        return new java.sql.Date(calendar.toGregorianCalendar().getTimeInMillis());
    }

    public static XMLGregorianCalendar currentXMLGregorianCalendar() {
        return toXMLGregorianCalendar(new Date());
    }

    private static DatatypeFactory newDatatypeFactory() {
        try {
            return DatatypeFactory.newInstance();
        } catch (DatatypeConfigurationException e) {
            throw new IllegalStateException(e);
        }
    }
}
