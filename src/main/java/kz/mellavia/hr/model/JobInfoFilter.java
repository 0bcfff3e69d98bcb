/*
 * Mutable bean of paging, job status and school id values that the job-info lookup serializes to
 * JSON as its filter parameter.
 */
package kz.mellavia.hr.model;

public class JobInfoFilter {

    private Integer pageNumber;
    private Integer pageSize;
    private Integer jobStatus;
    private String schoolId;

    public Integer getPageNumber() {
        return pageNumber;
    }

    /**
     * Arguments are positional and the first three are all Integer, so swapping them still
     * compiles; the lookup passes 1, 1, 0 and then the school id.
     */
    public JobInfoFilter(Integer pageNumber, Integer pageSize, Integer jobStatus, String schoolId) {
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
        this.jobStatus = jobStatus;
        this.schoolId = schoolId;
    }

    public void setPageNumber(Integer pageNumber) {
        this.pageNumber = pageNumber;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public Integer getJobStatus() {
        return jobStatus;
    }

    public void setJobStatus(Integer jobStatus) {
        this.jobStatus = jobStatus;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }
}
