// App-level merged mapper that the DataBinding compiler generates; DataBindingUtil creates it by name.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    // Each added mapper is asked in turn; this one covers the layouts of the app module.
    addMapper(new com.garneza.backbone.patientportal.DataBinderMapperImpl());
  }
}
