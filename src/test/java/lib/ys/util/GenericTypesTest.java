package lib.ys.util;

import org.junit.Test;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/**
 * Adapters find their holder class among their superclass's type arguments; an argument that is
 * itself generic, or a wildcard, is not a class and reads as Object.
 */
public class GenericTypesTest {

    static class Pair<A, B> {
    }

    static class Rows extends Pair<List<String>, Integer> {
        List<List<String>> nested;
        Map<String, ?> wild;

        List<List<String>> take(List<? extends Number> numbers) {
            return Collections.emptyList();
        }
    }

    @Test
    public void typeArgumentsThatAreNotClassesAreSkippedOrReadAsObject() throws Exception {
        assertEquals(Integer.class, GenericTypes.findAssignableTypeArg(Rows.class, Number.class));
        assertEquals(Object.class, GenericTypes.getFieldTypeArg(Rows.class.getDeclaredField("nested")));
        assertEquals(Object.class, GenericTypes.getFieldTypeArg(Rows.class.getDeclaredField("wild"), 1));
        java.lang.reflect.Method take = Rows.class.getDeclaredMethod("take", List.class);
        assertEquals(Collections.singletonList(Object.class), GenericTypes.getMethodParamTypeArgs(take));
        assertEquals(Object.class, GenericTypes.getMethodReturnTypeArg(take));
    }
}
