package edu.obmedor.ritacademics;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

class FeedbackLabJsonSerializer implements JsonSerializer<Feedback_Theory_Lab> {

    /**
     * Gson invokes this call-back method during serialization when it encounters a field of the
     * specified type.</p>
     * <p>
     * <p>In the implementation of this call-back method, you should consider invoking
     * {@link JsonSerializationContext#serialize(Object, Type)} method to create JsonElements for any
     * non-trivial field of the {@code src} object. However, you should never invoke it on the
     * {@code src} object itself since that will cause an infinite loop (Gson will call your
     * call-back method again).</p>
     *
     * @param src       the object that needs to be converted to Json.
     * @param typeOfSrc the actual type (fully genericized version) of the source object.
     * @param context
     * @return a JsonElement corresponding to the specified object.
     */
    public JsonElement serialize(Feedback_Theory_Lab src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject object = new JsonObject();
        object.add("StaffCode", context.serialize(src.getStaffCode()));
        object.add("SubjectCode", context.serialize(src.getSubjectCode()));
        object.add("Part_I_II", context.serialize(src.getPartIII()));
        object.add("Theory_Practical", context.serialize(src.getTheoryPractical()));
        object.add("Division_Batch", context.serialize(src.getDivisionBatch()));
        object.add("Q1", context.serialize(src.getQ1()));
        object.add("Q2", context.serialize(src.getQ2()));
        object.add("Q3", context.serialize(src.getQ3()));
        object.add("Q4", context.serialize(src.getQ4()));
        object.add("Q5", context.serialize(src.getQ5()));
        object.add("Q6", context.serialize(0));
        object.add("Q7", context.serialize(0));
        object.add("Q8", context.serialize(0));
        object.add("Q9", context.serialize(0));
        object.add("Q10", context.serialize(0));
        return object;
    }
}
