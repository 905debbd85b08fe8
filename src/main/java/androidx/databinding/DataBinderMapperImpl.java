/*
 * Registers the com.skt.aladdin mapper in the merged mapper when constructed, so binding lookups
 * are answered through that mapper.
 */
package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads by this name (the data binding build generates it): it
 * merges the app's mapper, which lists the mappers of the parts it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.skt.aladdin.DataBinderMapperImpl());
    }
}
