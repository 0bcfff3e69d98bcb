/*
 * Turns a set of Bean Validation violations into ErrorResponse objects for the REST layer. Sorting
 * first gives a stable order, which the incoming set does not have. The error code comes from the
 * constraint's annotation, which ties this class to Mandatory and ConditionalMandatory.
 */
package kz.mellavia.validation;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import javax.validation.ConstraintViolation;

import kz.mellavia.annotation.Mandatory;
import kz.mellavia.model.ErrorResponse;
import kz.mellavia.model.error.ErrorType;

import org.springframework.stereotype.Component;

/**
 * One VALIDATION error per violation, ordered by property path. The property path goes to
 * objectIds and starts the message. Missing values get common_0005, all else common_0004.
 */
@Component
public class ValidationToErrorResponseConverter {

    static final String MANDATORY_CODE = "common_0005";
    static final String VALIDATION_CODE = "common_0004";

    public List<ErrorResponse> convert(Set<ConstraintViolation<Object>> violations) {
        List<ErrorResponse> errors = new ArrayList<>();
        // Null gives an empty, mutable list rather than null.
        if (violations == null) {
            return errors;
        }
        List<ConstraintViolation<Object>> sorted = new ArrayList<>(violations);
        // When two violations share a path, the message breaks the tie, so several violations on
        // one property keep a fixed order.
        sorted.sort(Comparator.comparing((ConstraintViolation<Object> v) -> String.valueOf(v.getPropertyPath()))
                .thenComparing(v -> String.valueOf(v.getMessage())));
        for (ConstraintViolation<Object> violation : sorted) {
            String path = violation.getPropertyPath().toString();
            // Example: path address.city with message "is mandatory" gives "address.city is
            // mandatory"; an empty path, as on a class-level constraint, gives the bare message
            // and no object id.
            String message = path.isEmpty() ? violation.getMessage() : path + " " + violation.getMessage();
            ErrorResponse error = path.isEmpty()
                    ? new ErrorResponse(codeOf(violation), message)
                    : new ErrorResponse(codeOf(violation), message, path);
            error.setErrorType(ErrorType.VALIDATION);
            errors.add(error);
        }
        return errors;
    }

    private static String codeOf(ConstraintViolation<Object> violation) {
        Annotation annotation = violation.getConstraintDescriptor().getAnnotation();
        // Only these two annotation types count as missing values; NamesNotEmpty, NoNullItems and
        // every other constraint fall to common_0004.
        if (annotation instanceof Mandatory || annotation instanceof ConditionalMandatory) {
            return MANDATORY_CODE;
        }
        return VALIDATION_CODE;
    }
}
