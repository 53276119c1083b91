package app.label;

public class LabelProvider {

    // Always fails with a NullPointerException.
    public String getLabel() {
        // Throwing a null reference makes Java raise NullPointerException here.
        throw null;
    }

}
