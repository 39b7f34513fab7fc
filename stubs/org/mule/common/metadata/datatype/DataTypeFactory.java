/* Stand-in for the Mule host API. */
package org.mule.common.metadata.datatype;

public class DataTypeFactory {

    private static final DataTypeFactory INSTANCE = new DataTypeFactory();

    public static DataTypeFactory getInstance() {
        return INSTANCE;
    }

    /**
     * BOOLEAN for boolean, POJO for the entity classes: the only types the processors ask for.
     */
    public DataType getDataType(Class<?> clazz) {
        // Any class but boolean gives POJO in this stub, String included, unlike Mule, which maps
        // String to STRING.
        return clazz == boolean.class || clazz == Boolean.class ? DataType.BOOLEAN : DataType.POJO;
    }
}
