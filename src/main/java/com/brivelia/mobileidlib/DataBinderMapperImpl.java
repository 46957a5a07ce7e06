/*
 * Maps layout resource ids and view tags to concrete data-binding classes for six layouts.
 * getDataBinder first translates a resource id into a small internal constant from 1 to 6. It then
 * checks that the root view's tag matches the expected "layout/<name>_0" string before
 * constructing the binding. Unknown layouts yield null, or 0 from getLayoutId, so other mappers
 * can take over. Two lazily loaded holder classes serve reverse lookups from tag to layout id and
 * from binding id to property name.
 */
package com.brivelia.mobileidlib;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brivelia.mobileidlib.databinding.AboutFragmentBindingImpl;
import com.brivelia.mobileidlib.databinding.CredentialsFragBindingImpl;
import com.brivelia.mobileidlib.databinding.DocumentReaderFragBindingImpl;
import com.brivelia.mobileidlib.databinding.LayoutDocTypeRadioBindingImpl;
import com.brivelia.mobileidlib.databinding.LayoutTokenInfoBindingImpl;
import com.brivelia.mobileidlib.databinding.LayoutTokenInfoTextBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ABOUTFRAGMENT = 1;

  private static final int LAYOUT_CREDENTIALSFRAG = 2;

  private static final int LAYOUT_DOCUMENTREADERFRAG = 3;

  private static final int LAYOUT_LAYOUTDOCTYPERADIO = 4;

  private static final int LAYOUT_LAYOUTTOKENINFO = 5;

  private static final int LAYOUT_LAYOUTTOKENINFOTEXT = 6;

  /**
   * SparseIntArray returns 0 for a missing key. Every constant above starts at 1, so 0 means the
   * layout is not handled here.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.about_fragment, LAYOUT_ABOUTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.credentials_frag, LAYOUT_CREDENTIALSFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.document_reader_frag, LAYOUT_DOCUMENTREADERFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_doc_type_radio, LAYOUT_LAYOUTDOCTYPERADIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_token_info, LAYOUT_LAYOUTTOKENINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_token_info_text, LAYOUT_LAYOUTTOKENINFOTEXT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For example, a layout id absent from the table yields 0, skips the switch and falls through
    // to return null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // Reaching this point means the layout is known here but its root view carries no tag,
        // which is treated as fatal.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ABOUTFRAGMENT: {
          // The tag must equal the exact string. A layout bound with another suffix or name throws
          // below instead of returning a binding.
          if ("layout/about_fragment_0".equals(tag)) {
            return new AboutFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for about_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_CREDENTIALSFRAG: {
          if ("layout/credentials_frag_0".equals(tag)) {
            return new CredentialsFragBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for credentials_frag is invalid. Received: " + tag);
        }
        case  LAYOUT_DOCUMENTREADERFRAG: {
          if ("layout/document_reader_frag_0".equals(tag)) {
            return new DocumentReaderFragBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for document_reader_frag is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDOCTYPERADIO: {
          if ("layout/layout_doc_type_radio_0".equals(tag)) {
            return new LayoutDocTypeRadioBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_doc_type_radio is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTOKENINFO: {
          if ("layout/layout_token_info_0".equals(tag)) {
            return new LayoutTokenInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_token_info is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTOKENINFOTEXT: {
          if ("layout/layout_token_info_text_0".equals(tag)) {
            return new LayoutTokenInfoTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_token_info_text is invalid. Received: " + tag);
        }
      }
    }
    // Also reached for a known constant that no case matches, though every constant from 1 to 6
    // has a case.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array cannot supply a root tag, so it returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // No layout here has a case for multiple root views, so even a tagged, known layout returns
    // null from this method.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Works as the reverse of the tag checks above: "layout/about_fragment_0" returns
    // R.layout.about_fragment. Any other string returns 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id outside 0 to 3.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // This mapper depends on one other mapper, for the library's base adapters.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Held in a nested class so the table is built only when convertBrIdToString first touches it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "docTypeImage");
      sKeys.put(2, "docTypeText");
      sKeys.put(3, "tokenTitle");
    }
  }

  /**
   * Built lazily on the first getLayoutId call. Its keys must stay in step with the tag strings
   * checked in getDataBinder.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/about_fragment_0", R.layout.about_fragment);
      sKeys.put("layout/credentials_frag_0", R.layout.credentials_frag);
      sKeys.put("layout/document_reader_frag_0", R.layout.document_reader_frag);
      sKeys.put("layout/layout_doc_type_radio_0", R.layout.layout_doc_type_radio);
      sKeys.put("layout/layout_token_info_0", R.layout.layout_token_info);
      sKeys.put("layout/layout_token_info_text_0", R.layout.layout_token_info_text);
    }
  }
}
