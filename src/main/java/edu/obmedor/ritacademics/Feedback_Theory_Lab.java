/*
 * Holds one lab feedback entry: staff, subject, part, theory/practical and division/batch codes,
 * plus five Integer answers Q1 to Q5. Gson maps each field to the JSON key given in its
 * SerializedName annotation. FeedbackLabJsonSerializer reads the same getters and writes Q6 to Q10
 * as 0. Implementing Serializable lets an instance travel inside an Intent or Bundle.
 */
package edu.obmedor.ritacademics;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

class Feedback_Theory_Lab implements Serializable {

    /**
     * Expose only matters when Gson is built to exclude fields without it; with that setting,
     * every field here is included.
     */
    @SerializedName("StaffCode")
    @Expose
    private String staffCode;
    @SerializedName("SubjectCode")
    @Expose
    private String subjectCode;
    @SerializedName("Part_I_II")
    @Expose
    private String partIII;
    @SerializedName("Theory_Practical")
    @Expose
    private String theoryPractical;
    @SerializedName("Division_Batch")
    @Expose
    private String divisionBatch;
    /**
     * The answers are boxed Integers, so an unanswered question stays null rather than 0 until a
     * setter fills it.
     */
    @SerializedName("Q1")
    @Expose
    private Integer q1;
    @SerializedName("Q2")
    @Expose
    private Integer q2;
    @SerializedName("Q3")
    @Expose
    private Integer q3;
    @SerializedName("Q4")
    @Expose
    private Integer q4;
    @SerializedName("Q5")
    @Expose
    private Integer q5;

    public String getStaffCode() {
        return staffCode;
    }

    public void setStaffCode(String staffCode) {
        this.staffCode = staffCode;
    }

    public String getSubjectCode() {
        return subjectCode;
    }

    public void setSubjectCode(String subjectCode) {
        this.subjectCode = subjectCode;
    }

    public String getPartIII() {
        return partIII;
    }

    public void setPartIII(String partIII) {
        this.partIII = partIII;
    }

    public String getTheoryPractical() {
        return theoryPractical;
    }

    public void setTheoryPractical(String theoryPractical) {
        this.theoryPractical = theoryPractical;
    }

    public String getDivisionBatch() {
        return divisionBatch;
    }

    public void setDivisionBatch(String divisionBatch) {
        this.divisionBatch = divisionBatch;
    }

    public Integer getQ1() {
        return q1;
    }

    public void setQ1(Integer q1) {
        this.q1 = q1;
    }

    public Integer getQ2() {
        return q2;
    }

    public void setQ2(Integer q2) {
        this.q2 = q2;
    }

    public Integer getQ3() {
        return q3;
    }

    public void setQ3(Integer q3) {
        this.q3 = q3;
    }

    public Integer getQ4() {
        return q4;
    }

    public void setQ4(Integer q4) {
        this.q4 = q4;
    }

    public Integer getQ5() {
        return q5;
    }

    public void setQ5(Integer q5) {
        this.q5 = q5;
    }

    /**
     * Two entries count as equal when their subject codes match, even if every other field
     * differs; Objects.equals also makes two null subject codes equal. List.contains, indexOf and
     * remove therefore find an entry by its subject alone.
     */
    @Override
    public boolean equals(Object obj) {
        boolean isEquals = false;

        if (obj != null && obj instanceof Feedback_Theory_Lab) {
            isEquals = Objects.equals(this.getSubjectCode(), ((Feedback_Theory_Lab) obj).getSubjectCode());
        }

        return isEquals;
    }
}
