package edu.jhu.hlt.concrete.dictum;

import java.util.Optional;

/**
 * For objects that support polarity rating, which measures negation, i.e.
 * whether or not an otherwise generic predicate is used to assert or negate a
 * fact.
 * 
 */
public interface PolarityRatable {

    /**
     * Get the {@link Optional} polarity for this object, if present. For example,
     * if the object given is an {@link Attitude} on the string "love" with form
     * "I don't love the thing", this method may return "NEGATIVE" for the
     * polarity of that {@link Attitude}.
     * 
     * @return The polarity of the object, as an {@link Optional}.
     */
    public Optional<String> getPolarity();

}
