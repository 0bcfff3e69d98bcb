/*
 * Declares one lookup that returns every person matching a PersonFilter.
 */
package kz.mellavia.hr;

import java.util.List;

import kz.mellavia.hr.model.Person;
import kz.mellavia.hr.model.PersonFilter;

public interface PersonLookupService {

    List<Person> getPersonByFilter(PersonFilter personFilter);
}
