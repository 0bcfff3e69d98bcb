/*
 * Walks the collection and fails at the first Named element whose name is null, empty or
 * whitespace only.
 */
package kz.mellavia.validation;

import java.util.Collection;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

import kz.mellavia.model.Named;

import org.apache.commons.lang3.StringUtils;

public class NamesNotEmptyValidator implements ConstraintValidator<NamesNotEmpty, Collection<?>> {

    @Override
    public boolean isValid(Collection<?> value, ConstraintValidatorContext context) {
        if (value == null) {
            return true;
        }
        for (Object item : value) {
            // Elements that are not Named, null included, fail the instanceof test and are
            // skipped, so a list of plain strings always passes.
            if (item instanceof Named && StringUtils.isBlank(((Named) item).getName())) {
                return false;
            }
        }
        return true;
    }
}
