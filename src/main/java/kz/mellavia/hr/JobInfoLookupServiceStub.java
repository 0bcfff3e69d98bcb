/*
 * Answers both job-info checks locally without any remote call: true when schoolId is zero or more
 * and, for the iin check, when iin is also non-empty.
 */
package kz.mellavia.hr;

import org.apache.commons.lang3.StringUtils;

public class JobInfoLookupServiceStub implements JobInfoLookupService {
    @Override
    public boolean existsCurrentJobInfoByIinAndSchoolId(String iin, Long schoolId) {
        return StringUtils.isNotEmpty(iin) && schoolId >= 0;
    }

    @Override
    public boolean existsCurrentJobInfoBySchoolId(Long schoolId) {
        return schoolId >= 0;
    }
}
