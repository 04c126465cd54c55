// Data binding glue normally written by the data binding compiler: DataBindingUtil creates this
// class by name and it forwards to the app's own mapper, com.syvolio.DataBinderMapperImpl.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {

    /**
     * Must keep a no-argument constructor, since it is instantiated by class name.
     */
    DataBinderMapperImpl() {
        addMapper(new com.syvolio.DataBinderMapperImpl());
    }
}
