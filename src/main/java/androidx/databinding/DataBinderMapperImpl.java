package androidx.databinding;

/**
 * Generated per app by a data-binding build; DataBindingUtil loads it by this name.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.example.heijingguxun.DataBinderMapperImpl());
  }
}
