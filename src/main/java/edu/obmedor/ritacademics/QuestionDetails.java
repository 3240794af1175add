package edu.obmedor.ritacademics;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One question of the service's list (GetQuestionDetails), read by Gson.
 */
class QuestionDetails {

    @SerializedName("Question")
    @Expose
    private String question;

    public String getQuestion() {
        return question;
    }
}
