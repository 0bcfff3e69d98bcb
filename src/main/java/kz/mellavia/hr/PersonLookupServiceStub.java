/*
 * Returns, without any remote call, one Person whose only set field is the iin taken from the
 * filter, in an immutable single-element list; personFilter must not be null.
 */
package kz.mellavia.hr;

import java.util.Collections;
import java.util.List;

import kz.mellavia.hr.model.Person;
import kz.mellavia.hr.model.PersonFilter;

public class PersonLookupServiceStub implements PersonLookupService {

    @Override
    public List<Person> getPersonByFilter(PersonFilter personFilter) {
        Person p = new Person();
        p.setIin(personFilter.getIin());
        return Collections.singletonList(p);
    }
}
