/*
 * Passes a null or empty collection; otherwise allMatch stops at the first null element, so [a,
 * null] fails.
 */
package kz.mellavia.validation;

import java.util.Collection;
import java.util.Objects;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

public class NoNullItemsValidator implements ConstraintValidator<NoNullItems, Collection<?>> {

    @Override
    public boolean isValid(Collection<?> value, ConstraintValidatorContext context) {
        return value == null || value.stream().allMatch(Objects::nonNull);
    }
}
