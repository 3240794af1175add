/*
 * Holds one subject record as Gson fills it from the service's JSON. The SerializedName keys are
 * the service's own spellings, and a key missing from the JSON leaves its field null. The getters
 * only expose these values.
 */
package edu.obmedor.ritacademics;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of the service's subject list (GetSubjectDetailss), read by Gson.
 */
class SubjectDetails {

    @SerializedName("StaffCode")
    @Expose
    private String staffCode;
    @SerializedName("SubjectCode")
    @Expose
    private String subjectCode;
    @SerializedName("Semister")
    @Expose
    private String semister;
    /**
     * In the tests' data this is TH for theory and PR for lab courses, which decides which
     * feedback screen lists the course.
     */
    @SerializedName("TheoryPractical")
    @Expose
    private String theoryPractical;
    @SerializedName("DivisionBatch")
    @Expose
    private String divisionBatch;
    @SerializedName("SubjectName")
    @Expose
    private String subjectName;
    @SerializedName("Name")
    @Expose
    private String name;

    public String getStaffCode() {
        return staffCode;
    }

    public String getSubjectCode() {
        return subjectCode;
    }

    public String getSemister() {
        return semister;
    }

    public String getTheoryPractical() {
        return theoryPractical;
    }

    public String getDivisionBatch() {
        return divisionBatch;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getName() {
        return name;
    }
}
