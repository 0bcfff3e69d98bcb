package kz.mellavia.hr;

/**
 * Checks whether current job records exist for a school, optionally for one IIN.
 */
public interface JobInfoLookupService {

    /**
     * Проверка обучение ли в учебном заведении
     *
     * @param iin
     * @param schoolId
     * @return true/false
     */
    boolean existsCurrentJobInfoByIinAndSchoolId(String iin, Long schoolId);

    /**
     * Проверка на текущее обучение в школе
     *
     * @param schoolId
     * @return True/False
     */
    boolean existsCurrentJobInfoBySchoolId(Long schoolId);
}
