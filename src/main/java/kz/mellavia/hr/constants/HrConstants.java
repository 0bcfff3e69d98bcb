/*
 * Holds a shared string constant; the private constructor blocks instantiation.
 */
package kz.mellavia.hr.constants;

public final class HrConstants {
    public static final String EMPTY_NAME_PLACEHOLDER = "defaultName";

    private HrConstants() {
    }
}
