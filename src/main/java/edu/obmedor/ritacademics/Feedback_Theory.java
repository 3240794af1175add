package edu.obmedor.ritacademics;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The ratings of one theory course: the lab's five questions and two more. Entries are equal when
 * their subject codes are, as for Feedback_Theory_Lab.
 */
class Feedback_Theory extends Feedback_Theory_Lab {

    @SerializedName("Q6")
    @Expose
    private Integer q6;
    @SerializedName("Q7")
    @Expose
    private Integer q7;

    public Integer getQ6() {
        return q6;
    }

    public void setQ6(Integer q6) {
        this.q6 = q6;
    }

    public Integer getQ7() {
        return q7;
    }

    public void setQ7(Integer q7) {
        this.q7 = q7;
    }
}
