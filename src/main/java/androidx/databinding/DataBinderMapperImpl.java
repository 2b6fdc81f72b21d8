package androidx.databinding;

/** What the data binding compiler would generate in the app: the runtime looks it up to find the app's mapper. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.talrovo.android.DataBinderMapperImpl());
  }
}
