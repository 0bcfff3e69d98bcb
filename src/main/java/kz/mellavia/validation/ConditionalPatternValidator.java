/*
 * Validates ConditionalPattern by compiling the annotation's regex once in initialize and testing
 * it against each value in isValid, where a hit makes the value invalid.
 */
package kz.mellavia.validation;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

import kz.mellavia.rest.RequestContext;

import org.springframework.beans.factory.annotation.Autowired;

public class ConditionalPatternValidator implements ConstraintValidator<ConditionalPattern, CharSequence> {

    public enum MatchType {
        FIND,
        MATCHES
    }

    @Autowired(required = false)
    private RequestContext requestContext;

    private String conditionKey;
    private Pattern pattern;
    private MatchType matchType;

    @Override
    public void initialize(ConditionalPattern annotation) {
        this.conditionKey = annotation.requestContextConditionKey();
        // An invalid regex throws PatternSyntaxException here, at initialization, not while a
        // value is validated.
        this.pattern = Pattern.compile(annotation.pattern());
        this.matchType = annotation.matchType();
    }

    @Override
    public boolean isValid(CharSequence value, ConstraintValidatorContext context) {
        // Null and an off condition both pass before any matching is done.
        if (value == null || !ConditionHelper.isConditionOn(requestContext, conditionKey)) {
            return true;
        }
        Matcher matcher = pattern.matcher(value);
        // Example with pattern [<>]: FIND rejects "a<b" because a part of it matches, while
        // MATCHES accepts it because the whole string is not one such character.
        boolean forbidden = matchType == MatchType.FIND ? matcher.find() : matcher.matches();
        return !forbidden;
    }
}
