package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads by name: it hands every layout to the app's own mapper,
 * which in turn brings in the base adapters' mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.brivelia.mobileidlib.DataBinderMapperImpl());
  }
}
