/*
 * Holds the optional settings of a summarization request (query terms, token and character limits,
 * a source type, source ids and an embedded source Communication) and converts them to and from
 * Thrift protocols. Reference fields count as present when they are non-null. The two int limits
 * cannot be null, so their presence lives in bits of __isset_bitfield, and only the setters or the
 * IsSet helpers change those bits. equals, hashCode, compareTo, toString and both serializers look
 * only at fields that are present. read and write go through scheme(), which picks either the
 * field-tagged standard scheme or the compact tuple scheme from the protocol. Java serialization
 * reuses the same path over TCompactProtocol.
 */
package edu.jhu.hlt.concrete.summarization;

import edu.jhu.hlt.concrete.Communication;
import edu.jhu.hlt.concrete.UUID;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.thrift.EncodingUtils;
import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.TFieldRequirementType;
import org.apache.thrift.meta_data.EnumMetaData;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.meta_data.ListMetaData;
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;
import org.apache.thrift.transport.TIOStreamTransport;

/**
 * Ordering, equality and hashing all walk the six fields in id order and skip values whose field
 * is absent. A value stored in an absent field therefore never affects any of them.
 */
public class SummarizationRequest  implements TBase<SummarizationRequest, SummarizationRequest._Fields>, Serializable, Cloneable, Comparable<SummarizationRequest> {
  /**
   * Struct descriptor handed to writeStructBegin by the standard scheme.
   */
  private static final TStruct STRUCT_DESC = new TStruct("SummarizationRequest");

  /**
   * Each descriptor pairs a wire name with a wire type and a field id. The standard reader matches
   * incoming fields on these ids, so data written under a different id for a field is skipped as
   * unknown.
   */
  private static final TField QUERY_TERMS_FIELD_DESC = new TField("queryTerms", TType.LIST, (short)1);
  private static final TField MAXIMUM_TOKENS_FIELD_DESC = new TField("maximumTokens", TType.I32, (short)2);
  private static final TField MAXIMUM_CHARACTERS_FIELD_DESC = new TField("maximumCharacters", TType.I32, (short)3);
  /**
   * The enum travels as a plain I32, namely the constant's getValue(), and not as its name.
   */
  private static final TField SOURCE_TYPE_FIELD_DESC = new TField("sourceType", TType.I32, (short)4);
  private static final TField SOURCE_IDS_FIELD_DESC = new TField("sourceIds", TType.LIST, (short)5);
  private static final TField SOURCE_COMMUNICATION_FIELD_DESC = new TField("sourceCommunication", TType.STRUCT, (short)6);

  /**
   * Shared stateless factories; scheme() asks one of them for a fresh scheme on every read or
   * write.
   */
  private static final SchemeFactory STANDARD_SCHEME_FACTORY = new SummarizationRequestStandardSchemeFactory();
  private static final SchemeFactory TUPLE_SCHEME_FACTORY = new SummarizationRequestTupleSchemeFactory();

  private List<String> queryTerms; // optional
  /**
   * Meaningful only while bit 0 of __isset_bitfield is on. Otherwise it holds 0 or whatever value
   * was last stored before an unset.
   */
  private int maximumTokens; // optional
  /**
   * Same rule as maximumTokens, with bit 1 of __isset_bitfield as its presence flag.
   */
  private int maximumCharacters; // optional
  /**
   * 
   * @see SummarySourceType
   */
  private SummarySourceType sourceType; // optional
  /**
   * Present exactly when non-null; an empty list still counts as present and is written with size
   * 0.
   */
  private List<UUID> sourceIds; // optional
  /**
   * Nested struct; its own validate() runs whenever this request is validated.
   */
  private Communication sourceCommunication; // optional

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements TFieldIdEnum {
    QUERY_TERMS((short)1, "queryTerms"),
    MAXIMUM_TOKENS((short)2, "maximumTokens"),
    MAXIMUM_CHARACTERS((short)3, "maximumCharacters"),
    /**
     * 
     * @see SummarySourceType
     */
    SOURCE_TYPE((short)4, "sourceType"),
    SOURCE_IDS((short)5, "sourceIds"),
    SOURCE_COMMUNICATION((short)6, "sourceCommunication");

    /**
     * Filled once in the static block below from every constant's field name, so findByName is a
     * plain map lookup.
     */
    private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

    static {
      for (_Fields field : EnumSet.allOf(_Fields.class)) {
        byName.put(field.getFieldName(), field);
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, or null if its not found.
     */
    public static _Fields findByThriftId(int fieldId) {
      // Ids outside 1 to 6 return null; for example, fieldForId(7) yields null and the caller must
      // handle it.
      switch(fieldId) {
        case 1: // QUERY_TERMS
          return QUERY_TERMS;
        case 2: // MAXIMUM_TOKENS
          return MAXIMUM_TOKENS;
        case 3: // MAXIMUM_CHARACTERS
          return MAXIMUM_CHARACTERS;
        case 4: // SOURCE_TYPE
          return SOURCE_TYPE;
        case 5: // SOURCE_IDS
          return SOURCE_IDS;
        case 6: // SOURCE_COMMUNICATION
          return SOURCE_COMMUNICATION;
        default:
          return null;
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, throwing an exception
     * if it is not found.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      // Strict variant for callers that treat an unknown id as a programming error rather than as
      // data to skip.
      _Fields fields = findByThriftId(fieldId);
      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      return fields;
    }

    /**
     * Find the _Fields constant that matches name, or null if its not found.
     */
    public static _Fields findByName(String name) {
      return byName.get(name);
    }

    /**
     * Wire id and name of the field, fixed per constant and returned unchanged by the getters
     * below.
     */
    private final short _thriftId;
    private final String _fieldName;

    _Fields(short thriftId, String fieldName) {
      _thriftId = thriftId;
      _fieldName = fieldName;
    }

    public short getThriftFieldId() {
      return _thriftId;
    }

    public String getFieldName() {
      return _fieldName;
    }
  }

  // isset id assignments
  private static final int __MAXIMUMTOKENS_ISSET_ID = 0;
  /**
   * Bit index used for maximumCharacters' presence flag; index 0 belongs to maximumTokens. The two
   * must stay distinct within the byte.
   */
  private static final int __MAXIMUMCHARACTERS_ISSET_ID = 1;
  /**
   * Presence bits for the two primitive fields, which cannot signal absence with null. It starts
   * at 0, meaning both are unset.
   */
  private byte __isset_bitfield = 0;
  private static final _Fields optionals[] = {_Fields.QUERY_TERMS,_Fields.MAXIMUM_TOKENS,_Fields.MAXIMUM_CHARACTERS,_Fields.SOURCE_TYPE,_Fields.SOURCE_IDS,_Fields.SOURCE_COMMUNICATION};
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    // Field metadata is built into an EnumMap, frozen as unmodifiable, and registered with
    // FieldMetaData. Generic Thrift code can then look up this struct's field types by class.
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.QUERY_TERMS, new FieldMetaData("queryTerms", TFieldRequirementType.OPTIONAL, 
        new ListMetaData(TType.LIST, 
            new FieldValueMetaData(TType.STRING))));
    tmpMap.put(_Fields.MAXIMUM_TOKENS, new FieldMetaData("maximumTokens", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.I32)));
    tmpMap.put(_Fields.MAXIMUM_CHARACTERS, new FieldMetaData("maximumCharacters", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.I32)));
    tmpMap.put(_Fields.SOURCE_TYPE, new FieldMetaData("sourceType", TFieldRequirementType.OPTIONAL, 
        new EnumMetaData(TType.ENUM, SummarySourceType.class)));
    tmpMap.put(_Fields.SOURCE_IDS, new FieldMetaData("sourceIds", TFieldRequirementType.OPTIONAL, 
        new ListMetaData(TType.LIST, 
            new StructMetaData(TType.STRUCT, UUID.class))));
    tmpMap.put(_Fields.SOURCE_COMMUNICATION, new FieldMetaData("sourceCommunication", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, Communication.class)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(SummarizationRequest.class, metaDataMap);
  }

  /**
   * Leaves every reference null and every presence bit clear, so a new request has no fields set.
   */
  public SummarizationRequest() {
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public SummarizationRequest(SummarizationRequest other) {
    // Copying the bitfield first carries over int presence. The two ints are then copied
    // unconditionally, which is harmless because their bits decide whether they count.
    __isset_bitfield = other.__isset_bitfield;
    if (other.isSetQueryTerms()) {
      // A new list receives the same String elements, so adding to or removing from either
      // request's list does not affect the other.
      List<String> __this__queryTerms = new ArrayList<String>();
      for (String other_element : other.queryTerms) {
        __this__queryTerms.add(other_element);
      }
      this.queryTerms = __this__queryTerms;
    }
    this.maximumTokens = other.maximumTokens;
    this.maximumCharacters = other.maximumCharacters;
    if (other.isSetSourceType()) {
      // Enum constants are singletons, so sharing the reference is enough.
      this.sourceType = other.sourceType;
    }
    if (other.isSetSourceIds()) {
      List<UUID> __this__sourceIds = new ArrayList<UUID>();
      for (UUID other_element : other.sourceIds) {
        // Each UUID goes through UUID's copy constructor, so the new list holds new UUID objects
        // rather than the originals.
        __this__sourceIds.add(new UUID(other_element));
      }
      this.sourceIds = __this__sourceIds;
    }
    if (other.isSetSourceCommunication()) {
      // The Communication is rebuilt through its copy constructor instead of sharing the
      // reference.
      this.sourceCommunication = new Communication(other.sourceCommunication);
    }
  }

  /**
   * Same result as the copy constructor, offered through the TBase interface.
   */
  public SummarizationRequest deepCopy() {
    return new SummarizationRequest(this);
  }

  @Override
  public void clear() {
    // Resets every field to absent. The ints are zeroed as well as having their bits cleared, so a
    // cleared request matches a freshly constructed one.
    this.queryTerms = null;
    setMaximumTokensIsSet(false);
    this.maximumTokens = 0;
    setMaximumCharactersIsSet(false);
    this.maximumCharacters = 0;
    this.sourceType = null;
    this.sourceIds = null;
    this.sourceCommunication = null;
  }

  public int getQueryTermsSize() {
    // An absent list reports size 0, the same as a present but empty one; use isSetQueryTerms to
    // tell them apart.
    return (this.queryTerms == null) ? 0 : this.queryTerms.size();
  }

  public Iterator<String> getQueryTermsIterator() {
    // Returns null rather than an empty iterator when the field is absent, so callers must check
    // before iterating.
    return (this.queryTerms == null) ? null : this.queryTerms.iterator();
  }

  /**
   * Creates the list on first use, which also makes the field present.
   */
  public void addToQueryTerms(String elem) {
    if (this.queryTerms == null) {
      this.queryTerms = new ArrayList<String>();
    }
    this.queryTerms.add(elem);
  }

  public List<String> getQueryTerms() {
    return this.queryTerms;
  }

  public SummarizationRequest setQueryTerms(List<String> queryTerms) {
    // Stores the caller's list itself, so later changes to it show through here. Passing null
    // makes the field absent.
    this.queryTerms = queryTerms;
    return this;
  }

  public void unsetQueryTerms() {
    this.queryTerms = null;
  }

  /** Returns true if field queryTerms is set (has been assigned a value) and false otherwise */
  public boolean isSetQueryTerms() {
    return this.queryTerms != null;
  }

  /**
   * Only false has an effect. Presence follows from the reference being non-null, so true cannot
   * mark a null list as present.
   */
  public void setQueryTermsIsSet(boolean value) {
    if (!value) {
      this.queryTerms = null;
    }
  }

  public int getMaximumTokens() {
    return this.maximumTokens;
  }

  /**
   * Stores the value and turns on its presence bit, which is what makes the limit appear in equals
   * and serialization.
   */
  public SummarizationRequest setMaximumTokens(int maximumTokens) {
    this.maximumTokens = maximumTokens;
    setMaximumTokensIsSet(true);
    return this;
  }

  /**
   * Clears only the presence bit. getMaximumTokens still returns the previous number, but every
   * other method now treats the field as absent.
   */
  public void unsetMaximumTokens() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __MAXIMUMTOKENS_ISSET_ID);
  }

  /** Returns true if field maximumTokens is set (has been assigned a value) and false otherwise */
  public boolean isSetMaximumTokens() {
    return EncodingUtils.testBit(__isset_bitfield, __MAXIMUMTOKENS_ISSET_ID);
  }

  public void setMaximumTokensIsSet(boolean value) {
    // EncodingUtils.setBit returns a new byte with bit 0 set or cleared, and that byte replaces
    // the stored one.
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __MAXIMUMTOKENS_ISSET_ID, value);
  }

  public int getMaximumCharacters() {
    return this.maximumCharacters;
  }

  /**
   * Same pattern as setMaximumTokens, but on bit 1.
   */
  public SummarizationRequest setMaximumCharacters(int maximumCharacters) {
    this.maximumCharacters = maximumCharacters;
    setMaximumCharactersIsSet(true);
    return this;
  }

  /**
   * As with maximumTokens, the stored int survives; only bit 1 is cleared.
   */
  public void unsetMaximumCharacters() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __MAXIMUMCHARACTERS_ISSET_ID);
  }

  /** Returns true if field maximumCharacters is set (has been assigned a value) and false otherwise */
  public boolean isSetMaximumCharacters() {
    return EncodingUtils.testBit(__isset_bitfield, __MAXIMUMCHARACTERS_ISSET_ID);
  }

  public void setMaximumCharactersIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __MAXIMUMCHARACTERS_ISSET_ID, value);
  }

  /**
   * @see SummarySourceType
   */
  public SummarySourceType getSourceType() {
    return this.sourceType;
  }

  /**
   * 
   * @see SummarySourceType
   */
  public SummarizationRequest setSourceType(SummarySourceType sourceType) {
    // Passing null makes the field absent.
    this.sourceType = sourceType;
    return this;
  }

  public void unsetSourceType() {
    this.sourceType = null;
  }

  /** Returns true if field sourceType is set (has been assigned a value) and false otherwise */
  public boolean isSetSourceType() {
    return this.sourceType != null;
  }

  public void setSourceTypeIsSet(boolean value) {
    if (!value) {
      this.sourceType = null;
    }
  }

  public int getSourceIdsSize() {
    return (this.sourceIds == null) ? 0 : this.sourceIds.size();
  }

  public Iterator<UUID> getSourceIdsIterator() {
    return (this.sourceIds == null) ? null : this.sourceIds.iterator();
  }

  /**
   * Lazily creates the list, so the first added id also makes sourceIds present.
   */
  public void addToSourceIds(UUID elem) {
    if (this.sourceIds == null) {
      this.sourceIds = new ArrayList<UUID>();
    }
    this.sourceIds.add(elem);
  }

  public List<UUID> getSourceIds() {
    return this.sourceIds;
  }

  /**
   * Keeps the caller's list reference without copying; null makes the field absent.
   */
  public SummarizationRequest setSourceIds(List<UUID> sourceIds) {
    this.sourceIds = sourceIds;
    return this;
  }

  public void unsetSourceIds() {
    this.sourceIds = null;
  }

  /** Returns true if field sourceIds is set (has been assigned a value) and false otherwise */
  public boolean isSetSourceIds() {
    return this.sourceIds != null;
  }

  public void setSourceIdsIsSet(boolean value) {
    if (!value) {
      this.sourceIds = null;
    }
  }

  public Communication getSourceCommunication() {
    return this.sourceCommunication;
  }

  /**
   * Stores the reference as given; null makes the field absent.
   */
  public SummarizationRequest setSourceCommunication(Communication sourceCommunication) {
    this.sourceCommunication = sourceCommunication;
    return this;
  }

  public void unsetSourceCommunication() {
    this.sourceCommunication = null;
  }

  /** Returns true if field sourceCommunication is set (has been assigned a value) and false otherwise */
  public boolean isSetSourceCommunication() {
    return this.sourceCommunication != null;
  }

  public void setSourceCommunicationIsSet(boolean value) {
    if (!value) {
      this.sourceCommunication = null;
    }
  }

  /**
   * Generic setter keyed by _Fields. A null value unsets the field. Otherwise the value is cast to
   * the field's Java type, so the ints must arrive as Integer, and a value of the wrong type
   * raises ClassCastException.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case QUERY_TERMS:
      if (value == null) {
        unsetQueryTerms();
      } else {
        setQueryTerms((List<String>)value);
      }
      break;

    case MAXIMUM_TOKENS:
      if (value == null) {
        unsetMaximumTokens();
      } else {
        setMaximumTokens((Integer)value);
      }
      break;

    case MAXIMUM_CHARACTERS:
      if (value == null) {
        unsetMaximumCharacters();
      } else {
        setMaximumCharacters((Integer)value);
      }
      break;

    case SOURCE_TYPE:
      if (value == null) {
        unsetSourceType();
      } else {
        setSourceType((SummarySourceType)value);
      }
      break;

    case SOURCE_IDS:
      if (value == null) {
        unsetSourceIds();
      } else {
        setSourceIds((List<UUID>)value);
      }
      break;

    case SOURCE_COMMUNICATION:
      if (value == null) {
        unsetSourceCommunication();
      } else {
        setSourceCommunication((Communication)value);
      }
      break;

    }
  }

  /**
   * The int fields are boxed even when absent, returning 0 or a value left over from before an
   * unset. Check isSet(field) before trusting the result.
   */
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case QUERY_TERMS:
      return getQueryTerms();

    case MAXIMUM_TOKENS:
      return Integer.valueOf(getMaximumTokens());

    case MAXIMUM_CHARACTERS:
      return Integer.valueOf(getMaximumCharacters());

    case SOURCE_TYPE:
      return getSourceType();

    case SOURCE_IDS:
      return getSourceIds();

    case SOURCE_COMMUNICATION:
      return getSourceCommunication();

    }
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // A null field is rejected up front with IllegalArgumentException rather than failing inside
    // the switch.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case QUERY_TERMS:
      return isSetQueryTerms();
    case MAXIMUM_TOKENS:
      return isSetMaximumTokens();
    case MAXIMUM_CHARACTERS:
      return isSetMaximumCharacters();
    case SOURCE_TYPE:
      return isSetSourceType();
    case SOURCE_IDS:
      return isSetSourceIds();
    case SOURCE_COMMUNICATION:
      return isSetSourceCommunication();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof SummarizationRequest)
      return this.equals((SummarizationRequest)that);
    return false;
  }

  /**
   * A field counts as equal when it is absent on both sides, and as unequal when it is present on
   * only one side. Values are compared only when both sides have the field. For example, two
   * requests whose maximumTokens is unset are equal even if one stored 5 before unsetting and the
   * other stored 0.
   */
  public boolean equals(SummarizationRequest that) {
    if (that == null)
      return false;
    if (this == that)
      return true;

    boolean this_present_queryTerms = true && this.isSetQueryTerms();
    boolean that_present_queryTerms = true && that.isSetQueryTerms();
    if (this_present_queryTerms || that_present_queryTerms) {
      if (!(this_present_queryTerms && that_present_queryTerms))
        return false;
      if (!this.queryTerms.equals(that.queryTerms))
        return false;
    }

    boolean this_present_maximumTokens = true && this.isSetMaximumTokens();
    boolean that_present_maximumTokens = true && that.isSetMaximumTokens();
    if (this_present_maximumTokens || that_present_maximumTokens) {
      if (!(this_present_maximumTokens && that_present_maximumTokens))
        return false;
      if (this.maximumTokens != that.maximumTokens)
        return false;
    }

    boolean this_present_maximumCharacters = true && this.isSetMaximumCharacters();
    boolean that_present_maximumCharacters = true && that.isSetMaximumCharacters();
    if (this_present_maximumCharacters || that_present_maximumCharacters) {
      if (!(this_present_maximumCharacters && that_present_maximumCharacters))
        return false;
      if (this.maximumCharacters != that.maximumCharacters)
        return false;
    }

    boolean this_present_sourceType = true && this.isSetSourceType();
    boolean that_present_sourceType = true && that.isSetSourceType();
    if (this_present_sourceType || that_present_sourceType) {
      if (!(this_present_sourceType && that_present_sourceType))
        return false;
      if (!this.sourceType.equals(that.sourceType))
        return false;
    }

    boolean this_present_sourceIds = true && this.isSetSourceIds();
    boolean that_present_sourceIds = true && that.isSetSourceIds();
    if (this_present_sourceIds || that_present_sourceIds) {
      if (!(this_present_sourceIds && that_present_sourceIds))
        return false;
      if (!this.sourceIds.equals(that.sourceIds))
        return false;
    }

    boolean this_present_sourceCommunication = true && this.isSetSourceCommunication();
    boolean that_present_sourceCommunication = true && that.isSetSourceCommunication();
    if (this_present_sourceCommunication || that_present_sourceCommunication) {
      if (!(this_present_sourceCommunication && that_present_sourceCommunication))
        return false;
      if (!this.sourceCommunication.equals(that.sourceCommunication))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Each field first mixes in 131071 if present or 524287 if absent, then its value only when
    // present. This matches equals, which also ignores absent values. With queryTerms absent, the
    // first step gives 1*8191+524287 = 532478. Overflow simply wraps, as int arithmetic does.
    int hashCode = 1;

    hashCode = hashCode * 8191 + ((isSetQueryTerms()) ? 131071 : 524287);
    if (isSetQueryTerms())
      hashCode = hashCode * 8191 + queryTerms.hashCode();

    hashCode = hashCode * 8191 + ((isSetMaximumTokens()) ? 131071 : 524287);
    if (isSetMaximumTokens())
      hashCode = hashCode * 8191 + maximumTokens;

    hashCode = hashCode * 8191 + ((isSetMaximumCharacters()) ? 131071 : 524287);
    if (isSetMaximumCharacters())
      hashCode = hashCode * 8191 + maximumCharacters;

    hashCode = hashCode * 8191 + ((isSetSourceType()) ? 131071 : 524287);
    if (isSetSourceType())
      hashCode = hashCode * 8191 + sourceType.getValue();

    hashCode = hashCode * 8191 + ((isSetSourceIds()) ? 131071 : 524287);
    if (isSetSourceIds())
      hashCode = hashCode * 8191 + sourceIds.hashCode();

    hashCode = hashCode * 8191 + ((isSetSourceCommunication()) ? 131071 : 524287);
    if (isSetSourceCommunication())
      hashCode = hashCode * 8191 + sourceCommunication.hashCode();

    return hashCode;
  }

  @Override
  public int compareTo(SummarizationRequest other) {
    // A subclass instance is ordered against this class by comparing class names, before any field
    // is looked at.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // Boolean ordering puts false before true, so a request lacking a field sorts before one that
    // has it. The first field that differs, in id order, decides the result.
    lastComparison = Boolean.valueOf(isSetQueryTerms()).compareTo(other.isSetQueryTerms());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetQueryTerms()) {
      lastComparison = TBaseHelper.compareTo(this.queryTerms, other.queryTerms);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetMaximumTokens()).compareTo(other.isSetMaximumTokens());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetMaximumTokens()) {
      lastComparison = TBaseHelper.compareTo(this.maximumTokens, other.maximumTokens);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetMaximumCharacters()).compareTo(other.isSetMaximumCharacters());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetMaximumCharacters()) {
      lastComparison = TBaseHelper.compareTo(this.maximumCharacters, other.maximumCharacters);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetSourceType()).compareTo(other.isSetSourceType());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetSourceType()) {
      lastComparison = TBaseHelper.compareTo(this.sourceType, other.sourceType);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetSourceIds()).compareTo(other.isSetSourceIds());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetSourceIds()) {
      lastComparison = TBaseHelper.compareTo(this.sourceIds, other.sourceIds);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetSourceCommunication()).compareTo(other.isSetSourceCommunication());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetSourceCommunication()) {
      lastComparison = TBaseHelper.compareTo(this.sourceCommunication, other.sourceCommunication);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  /**
   * Returns null for unknown ids, as findByThriftId does.
   */
  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  public void read(TProtocol iprot) throws TException {
    // The protocol decides which scheme does the decoding; see scheme() below.
    scheme(iprot).read(iprot, this);
  }

  public void write(TProtocol oprot) throws TException {
    scheme(oprot).write(oprot, this);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("SummarizationRequest(");
    boolean first = true;

    if (isSetQueryTerms()) {
      sb.append("queryTerms:");
      if (this.queryTerms == null) {
        sb.append("null");
      } else {
        sb.append(this.queryTerms);
      }
      first = false;
    }
    if (isSetMaximumTokens()) {
      if (!first) sb.append(", ");
      sb.append("maximumTokens:");
      sb.append(this.maximumTokens);
      first = false;
    }
    if (isSetMaximumCharacters()) {
      if (!first) sb.append(", ");
      sb.append("maximumCharacters:");
      sb.append(this.maximumCharacters);
      first = false;
    }
    if (isSetSourceType()) {
      if (!first) sb.append(", ");
      sb.append("sourceType:");
      if (this.sourceType == null) {
        sb.append("null");
      } else {
        sb.append(this.sourceType);
      }
      first = false;
    }
    if (isSetSourceIds()) {
      if (!first) sb.append(", ");
      sb.append("sourceIds:");
      if (this.sourceIds == null) {
        sb.append("null");
      } else {
        sb.append(this.sourceIds);
      }
      first = false;
    }
    if (isSetSourceCommunication()) {
      if (!first) sb.append(", ");
      sb.append("sourceCommunication:");
      if (this.sourceCommunication == null) {
        sb.append("null");
      } else {
        sb.append(this.sourceCommunication);
      }
      first = false;
    }
    sb.append(")");
    return sb.toString();
  }

  /**
   * No field is required, so the only check is the nested Communication's own validation. The
   * standard scheme calls this before writing and after reading; the tuple scheme calls it in
   * neither direction.
   */
  public void validate() throws TException {
    // check for sub-struct validity
    if (sourceCommunication != null) {
      sourceCommunication.validate();
    }
  }

  /**
   * Java serialization stores the compact Thrift encoding in place of default field serialization;
   * Thrift errors surface as IOException.
   */
  private void writeObject(ObjectOutputStream out) throws IOException {
    try {
      write(new TCompactProtocol(new TIOStreamTransport(out)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    try {
      // deserialization skips the constructor, so reset the isset flags here
      __isset_bitfield = 0;
      // Reads the compact encoding written by writeObject into this instance, filling fields and
      // presence bits from the stream.
      read(new TCompactProtocol(new TIOStreamTransport(in)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  private static class SummarizationRequestStandardSchemeFactory implements SchemeFactory {
    public SummarizationRequestStandardScheme getScheme() {
      return new SummarizationRequestStandardScheme();
    }
  }

  private static class SummarizationRequestStandardScheme extends StandardScheme<SummarizationRequest> {

    /**
     * Reads field headers until a STOP marker. A field with an unknown id, or with a known id but
     * an unexpected wire type, is skipped rather than treated as an error, so such fields leave
     * this struct unchanged.
     */
    public void read(TProtocol iprot, SummarizationRequest struct) throws TException {
      TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == TType.STOP) { 
          break;
        }
        switch (schemeField.id) {
          case 1: // QUERY_TERMS
            if (schemeField.type == TType.LIST) {
              {
                TList _list0 = iprot.readListBegin();
                // The list is presized to the element count announced in the list header.
                struct.queryTerms = new ArrayList<String>(_list0.size);
                for (int _i2 = 0; _i2 < _list0.size; ++_i2)
                {
                  String _elem1;
                  _elem1 = iprot.readString();
                  struct.queryTerms.add(_elem1);
                }
                iprot.readListEnd();
              }
              // Presence comes from the list now being non-null; this call with true changes
              // nothing.
              struct.setQueryTermsIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // MAXIMUM_TOKENS
            if (schemeField.type == TType.I32) {
              // Writing the int directly bypasses the setter, so the following line sets the
              // presence bit by hand; without it the value would read back as absent.
              struct.maximumTokens = iprot.readI32();
              struct.setMaximumTokensIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3: // MAXIMUM_CHARACTERS
            if (schemeField.type == TType.I32) {
              struct.maximumCharacters = iprot.readI32();
              struct.setMaximumCharactersIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 4: // SOURCE_TYPE
            if (schemeField.type == TType.I32) {
              // The wire int is turned back into a constant through SummarySourceType.findByValue.
              struct.sourceType = SummarySourceType.findByValue(iprot.readI32());
              struct.setSourceTypeIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 5: // SOURCE_IDS
            if (schemeField.type == TType.LIST) {
              {
                TList _list3 = iprot.readListBegin();
                struct.sourceIds = new ArrayList<UUID>(_list3.size);
                for (int _i5 = 0; _i5 < _list3.size; ++_i5)
                {
                  UUID _elem4;
                  // Each list element is a full nested UUID struct that decodes itself from the
                  // same protocol.
                  _elem4 = new UUID();
                  _elem4.read(iprot);
                  struct.sourceIds.add(_elem4);
                }
                iprot.readListEnd();
              }
              struct.setSourceIdsIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 6: // SOURCE_COMMUNICATION
            if (schemeField.type == TType.STRUCT) {
              // A fresh Communication is created and decodes its own fields from the same protocol
              // before being marked present.
              struct.sourceCommunication = new Communication();
              struct.sourceCommunication.read(iprot);
              struct.setSourceCommunicationIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
            TProtocolUtil.skip(iprot, schemeField.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();

      // Validation runs only after the whole struct, including the nested Communication, has been
      // read.
      struct.validate();
    }

    public void write(TProtocol oprot, SummarizationRequest struct) throws TException {
      // Validating first means an invalid nested Communication stops the write before any bytes
      // are emitted.
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      // Absent fields are omitted entirely rather than written as null or 0; the reader then
      // leaves them unset.
      if (struct.queryTerms != null) {
        if (struct.isSetQueryTerms()) {
          oprot.writeFieldBegin(QUERY_TERMS_FIELD_DESC);
          {
            oprot.writeListBegin(new TList(TType.STRING, struct.queryTerms.size()));
            for (String _iter6 : struct.queryTerms)
            {
              oprot.writeString(_iter6);
            }
            oprot.writeListEnd();
          }
          oprot.writeFieldEnd();
        }
      }
      // The int limits are written only when their presence bit is on, whatever value the int
      // holds.
      if (struct.isSetMaximumTokens()) {
        oprot.writeFieldBegin(MAXIMUM_TOKENS_FIELD_DESC);
        oprot.writeI32(struct.maximumTokens);
        oprot.writeFieldEnd();
      }
      if (struct.isSetMaximumCharacters()) {
        oprot.writeFieldBegin(MAXIMUM_CHARACTERS_FIELD_DESC);
        oprot.writeI32(struct.maximumCharacters);
        oprot.writeFieldEnd();
      }
      if (struct.sourceType != null) {
        if (struct.isSetSourceType()) {
          oprot.writeFieldBegin(SOURCE_TYPE_FIELD_DESC);
          // Only the numeric value of the enum is written, matching the I32 that the reader passes
          // to findByValue.
          oprot.writeI32(struct.sourceType.getValue());
          oprot.writeFieldEnd();
        }
      }
      if (struct.sourceIds != null) {
        if (struct.isSetSourceIds()) {
          oprot.writeFieldBegin(SOURCE_IDS_FIELD_DESC);
          {
            // The list header records the element type STRUCT and the count, followed by each UUID
            // writing itself.
            oprot.writeListBegin(new TList(TType.STRUCT, struct.sourceIds.size()));
            for (UUID _iter7 : struct.sourceIds)
            {
              _iter7.write(oprot);
            }
            oprot.writeListEnd();
          }
          oprot.writeFieldEnd();
        }
      }
      if (struct.sourceCommunication != null) {
        if (struct.isSetSourceCommunication()) {
          oprot.writeFieldBegin(SOURCE_COMMUNICATION_FIELD_DESC);
          struct.sourceCommunication.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      // The STOP marker ends the field loop in the standard reader.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class SummarizationRequestTupleSchemeFactory implements SchemeFactory {
    public SummarizationRequestTupleScheme getScheme() {
      return new SummarizationRequestTupleScheme();
    }
  }

  private static class SummarizationRequestTupleScheme extends TupleScheme<SummarizationRequest> {

    @Override
    public void write(TProtocol prot, SummarizationRequest struct) throws TException {
      // The tuple scheme needs TTupleProtocol for its bit-set calls; any other protocol fails here
      // with ClassCastException.
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // Bit i flags the field with id i+1. For example, a request with only queryTerms and
      // maximumCharacters set produces bits 0 and 2.
      BitSet optionals = new BitSet();
      if (struct.isSetQueryTerms()) {
        optionals.set(0);
      }
      if (struct.isSetMaximumTokens()) {
        optionals.set(1);
      }
      if (struct.isSetMaximumCharacters()) {
        optionals.set(2);
      }
      if (struct.isSetSourceType()) {
        optionals.set(3);
      }
      if (struct.isSetSourceIds()) {
        optionals.set(4);
      }
      if (struct.isSetSourceCommunication()) {
        optionals.set(5);
      }
      // Six presence bits go first, then the values of the present fields in id order with no
      // field headers. The reader must consume them in exactly the same order.
      oprot.writeBitSet(optionals, 6);
      if (struct.isSetQueryTerms()) {
        {
          // Lists carry only an I32 element count, not a type header, because both sides know each
          // element's type.
          oprot.writeI32(struct.queryTerms.size());
          for (String _iter8 : struct.queryTerms)
          {
            oprot.writeString(_iter8);
          }
        }
      }
      if (struct.isSetMaximumTokens()) {
        oprot.writeI32(struct.maximumTokens);
      }
      if (struct.isSetMaximumCharacters()) {
        oprot.writeI32(struct.maximumCharacters);
      }
      if (struct.isSetSourceType()) {
        oprot.writeI32(struct.sourceType.getValue());
      }
      if (struct.isSetSourceIds()) {
        {
          oprot.writeI32(struct.sourceIds.size());
          for (UUID _iter9 : struct.sourceIds)
          {
            _iter9.write(oprot);
          }
        }
      }
      if (struct.isSetSourceCommunication()) {
        // The nested Communication is written inline with the same tuple protocol.
        struct.sourceCommunication.write(oprot);
      }
    }

    @Override
    public void read(TProtocol prot, SummarizationRequest struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // Reads the six presence bits written by the tuple writer; each following read depends on
      // consuming fields in the writer's order.
      BitSet incoming = iprot.readBitSet(6);
      if (incoming.get(0)) {
        {
          // The element type is not on the wire; the TList is built locally just to hold the count
          // read from the stream.
          TList _list10 = new TList(TType.STRING, iprot.readI32());
          struct.queryTerms = new ArrayList<String>(_list10.size);
          for (int _i12 = 0; _i12 < _list10.size; ++_i12)
          {
            String _elem11;
            _elem11 = iprot.readString();
            struct.queryTerms.add(_elem11);
          }
        }
        struct.setQueryTermsIsSet(true);
      }
      if (incoming.get(1)) {
        struct.maximumTokens = iprot.readI32();
        struct.setMaximumTokensIsSet(true);
      }
      if (incoming.get(2)) {
        struct.maximumCharacters = iprot.readI32();
        struct.setMaximumCharactersIsSet(true);
      }
      if (incoming.get(3)) {
        // Same numeric-to-enum mapping as the standard reader.
        struct.sourceType = SummarySourceType.findByValue(iprot.readI32());
        struct.setSourceTypeIsSet(true);
      }
      if (incoming.get(4)) {
        {
          TList _list13 = new TList(TType.STRUCT, iprot.readI32());
          struct.sourceIds = new ArrayList<UUID>(_list13.size);
          for (int _i15 = 0; _i15 < _list13.size; ++_i15)
          {
            UUID _elem14;
            _elem14 = new UUID();
            _elem14.read(iprot);
            struct.sourceIds.add(_elem14);
          }
        }
        struct.setSourceIdsIsSet(true);
      }
      if (incoming.get(5)) {
        struct.sourceCommunication = new Communication();
        struct.sourceCommunication.read(iprot);
        struct.setSourceCommunicationIsSet(true);
      }
    }
  }

  private static <S extends IScheme> S scheme(TProtocol proto) {
    // Protocols that report StandardScheme get the field-tagged scheme, and all others get the
    // tuple scheme. A new scheme object is created on each call.
    return (StandardScheme.class.equals(proto.getScheme()) ? STANDARD_SCHEME_FACTORY : TUPLE_SCHEME_FACTORY).getScheme();
  }
}
