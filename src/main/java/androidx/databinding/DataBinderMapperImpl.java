package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads by this name (the data binding build generates it): it
 * merges the mappers of the parts in the build. Each part's mapper lists the mappers it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    }
}
