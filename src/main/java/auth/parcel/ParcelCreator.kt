package auth.parcel

import android.accounts.Account
import android.app.PendingIntent
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.parcel.AvatarInfo
import auth.model.AccountInfo
import auth.model.AuthRequest
import auth.model.ConsentResult
import auth.model.LinkRequest
import auth.model.LoginRequest
import auth.model.ProfileInfo
import auth.model.ProfileRequest
import auth.model.ResolveRequest
import auth.model.RevokeRequest
import auth.model.SessionResult
import auth.model.SignInRequest
import auth.model.SignInResult
import auth.model.SignOutRequest
import auth.model.TokenResult
import auth.request.AccountRequest
import auth.request.ConsentRequest
import auth.request.ScopeRequest
import auth.request.SessionOptions
import auth.request.TokenRequest
import auth.session.SessionInfo
import auth.session.SessionUpdate
import auth.status.StatusInfo
import auth.util.StringFormat
import com.google.android.gms.auth.api.identity.AuthorizationRequest
import com.google.android.gms.auth.api.identity.SaveAccountLinkingTokenRequest
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader
import java.util.HashSet
import parsing.ParcelOverreadException
import parsing.SafeParcelFields

// One creator for several parcelable types; kind selects which one is built.
// The low 16 bits of each field header hold the field id.
class ParcelCreator(@JvmField val kind: Int) : Parcelable.Creator<Any> {
  /**
   * Every kind from 5 up reads fields until dataPosition reaches end. A field that never appears
   * keeps its starting value (0, 0L, false or null). If an id appears twice, the later value
   * overwrites the earlier one.
   */
  override fun createFromParcel(parcel: Parcel): Any = when (kind) {
    // Kinds 0 to 4 pass the whole parcel to the type's own constructor, so none of the header loop
    // below applies to them.
    0 -> ParcelSource(parcel)
    1 -> ParcelUnit(parcel)
    2 -> ParcelTag(parcel)
    3 -> ParcelToken(parcel)
    4 -> ParcelBlob(parcel)
    5 -> {
      // Each of these loops reads headers until the position reaches the end value from
      // SafeParcelReader.validateObjectHeader.
      val end = SafeParcelReader.validateObjectHeader(parcel)
      // Kinds 5, 7 and 8 record each field id they meet. This lets a field sent as 0 or null be
      // told apart from one that never arrived.
      val fields = HashSet<Int>()
      var p0 = 0
      var p1: ArrayList<TokenRequest>? = null
      var p2 = 0
      var p3: ScopeRequest? = null
      while (parcel.dataPosition() < end) {
        // Masking with 0xFFFF keeps the id within 0..65535, even when the header int is negative.
        val header = parcel.readInt()
        // The when yields the id to record. A repeated id leaves the set unchanged while its value
        // is still overwritten.
        fields.add(
          when (header and 0xFFFF) {
            1 -> {
              p0 = SafeParcelReader.readInt(parcel, header)
              1
            }
            2 -> {
              p1 = SafeParcelReader.createTypedList(parcel, header, TokenRequest.CREATOR)
              2
            }
            3 -> {
              p2 = SafeParcelReader.readInt(parcel, header)
              3
            }
            4 -> {
              p3 = SafeParcelFields.readObject(parcel, header, ScopeRequest.CREATOR)
              4
            }
            else -> {
              SafeParcelReader.skipUnknownField(parcel, header)
              // The continue jumps to the next iteration before fields.add runs, so unknown ids
              // never enter the set.
              continue
            }
          },
        )
      }
      // The loop stops once the position is at or past end, so this check only fails when a field
      // body ran beyond end. For example, with end=200 and a last field leaving the position at
      // 208, this throws and names end=200.
      if (parcel.dataPosition() != end) throw ParcelOverreadException(
        StringFormat.concat("Overread allowed size end=", end),
        parcel,
      )
      // The constructor takes the id set first, then the values in field-id order 1 to 4.
      ConsentRequest(fields, p0, p1, p2, p3)
    }
    6 -> {
      val end = SafeParcelReader.validateObjectHeader(parcel)
      var p0 = 0
      var p1: ArrayList<String>? = null
      var p2: ArrayList<String>? = null
      var p3: ArrayList<String>? = null
      var p4: ArrayList<String>? = null
      var p5: ArrayList<String>? = null
      while (parcel.dataPosition() < end) {
        val header = parcel.readInt()
        when (header and 0xFFFF) {
          1 -> p0 = SafeParcelReader.readInt(parcel, header)
          2 -> p1 = SafeParcelReader.createStringList(parcel, header)
          3 -> p2 = SafeParcelReader.createStringList(parcel, header)
          4 -> p3 = SafeParcelReader.createStringList(parcel, header)
          5 -> p4 = SafeParcelReader.createStringList(parcel, header)
          6 -> p5 = SafeParcelReader.createStringList(parcel, header)
          else -> SafeParcelReader.skipUnknownField(parcel, header)
        }
      }
      // Kinds without an id set pass end to ensureAtEnd here instead of the explicit position check
      // that kinds 5, 7 and 8 use.
      SafeParcelReader.ensureAtEnd(parcel, end)
      // The arguments follow field ids 1 to 6. Ids 2 to 6 are all string lists, so swapping two of
      // them still compiles.
      ScopeRequest(p0, p1, p2, p3, p4, p5)
    }
    7 -> {
      val end = SafeParcelReader.validateObjectHeader(parcel)
      val fields = HashSet<Int>()
      var p0 = 0
      var p1: AccountRequest? = null
      var p2: String? = null
      var p3: String? = null
      var p4: String? = null
      while (parcel.dataPosition() < end) {
        val header = parcel.readInt()
        fields.add(
          when (header and 0xFFFF) {
            1 -> {
              p0 = SafeParcelReader.readInt(parcel, header)
              1
            }
            2 -> {
              p1 = SafeParcelFields.readObject(parcel, header, AccountRequest.CREATOR)
              2
            }
            3 -> {
              p2 = SafeParcelReader.createString(parcel, header)
              3
            }
            4 -> {
              p3 = SafeParcelReader.createString(parcel, header)
              4
            }
            5 -> {
              p4 = SafeParcelReader.createString(parcel, header)
              5
            }
            else -> {
              SafeParcelReader.skipUnknownField(parcel, header)
              continue
            }
          },
        )
      }
      if (parcel.dataPosition() != end) throw ParcelOverreadException(
        StringFormat.concat("Overread allowed size end=", end),
        parcel,
      )
      // The values follow field ids 1 to 5 after the id set.
      TokenRequest(fields, p0, p1, p2, p3, p4)
    }
    8 -> {
      val end = SafeParcelReader.validateObjectHeader(parcel)
      val fields = HashSet<Int>()
      var p0 = 0
      var p1: String? = null
      var p2 = 0
      // Field 4 is the only byte array in this kind. The other kinds that hold one also read it
      // with createByteArray.
      var p3: ByteArray? = null
      var p4: PendingIntent? = null
      var p5: SessionOptions? = null
      while (parcel.dataPosition() < end) {
        val header = parcel.readInt()
        fields.add(
          when (header and 0xFFFF) {
            1 -> {
              p0 = SafeParcelReader.readInt(parcel, header)
              1
            }
            2 -> {
              p1 = SafeParcelReader.createString(parcel, header)
              2
            }
            3 -> {
              p2 = SafeParcelReader.readInt(parcel, header)
              3
            }
            4 -> {
              p3 = SafeParcelReader.createByteArray(parcel, header)
              4
            }
            5 -> {
              p4 = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR)
              5
            }
            6 -> {
              p5 = SafeParcelFields.readObject(parcel, header, SessionOptions.CREATOR)
              6
            }
            else -> {
              SafeParcelReader.skipUnknownField(parcel, header)
              continue
            }
          },
        )
      }
      if (parcel.dataPosition() != end) throw ParcelOverreadException(
        StringFormat.concat("Overread allowed size end=", end),
        parcel,
      )
      // The values follow field ids 1 to 6 after the id set.
      AccountRequest(fields, p0, p1, p2, p3, p4, p5)
    }
    9 -> {
      val end = SafeParcelReader.validateObjectHeader(parcel)
      // The variable names do not follow the ids here: p0 holds id 3, the only Long, read with
      // readLong.
      var p0 = 0L
      var p1 = 0
      var p2 = false
      var p3 = false
      while (parcel.dataPosition() < end) {
        val header = parcel.readInt()
        when (header and 0xFFFF) {
          1 -> p1 = SafeParcelReader.readInt(parcel, header)
          2 -> p2 = SafeParcelReader.readBoolean(parcel, header)
          3 -> p0 = SafeParcelReader.readLong(parcel, header)
          4 -> p3 = SafeParcelReader.readBoolean(parcel, header)
          else -> SafeParcelReader.skipUnknownField(parcel, header)
        }
      }
      SafeParcelReader.ensureAtEnd(parcel, end)
      // The constructor takes ids in order 1, 2, 3, 4, so p0 goes third.
      SessionOptions(p1, p2, p0, p3)
    }
    10 -> {
      val end = SafeParcelReader.validateObjectHeader(parcel)
      var p0: ArrayList<Scope>? = null
      var p1: String? = null
      var p2 = false
      var p3 = false
      var p4: Account? = null
      var p5: String? = null
      var p6: String? = null
      var p7 = false
      while (parcel.dataPosition() < end) {
        val header = parcel.readInt()
        when (header and 0xFFFF) {
          // List fields pass the element CREATOR, while single objects use createParcelable or
          // readObject.
          1 -> p0 = SafeParcelReader.createTypedList(parcel, header, Scope.CREATOR)
          2 -> p1 = SafeParcelReader.createString(parcel, header)
          3 -> p2 = SafeParcelReader.readBoolean(parcel, header)
          4 -> p3 = SafeParcelReader.readBoolean(parcel, header)
          5 -> p4 = SafeParcelReader.createParcelable(parcel, header, Account.CREATOR)
          6 -> p5 = SafeParcelReader.createString(parcel, header)
          7 -> p6 = SafeParcelReader.createString(parcel, header)
          8 -> p7 = SafeParcelReader.readBoolean(parcel, header)
          else -> SafeParcelReader.skipUnknownField(parcel, header)
        }
      }
      SafeParcelReader.ensureAtEnd(parcel, end)
      AuthorizationRequest(p0, p1, p2, p3, p4, p5, p6, p7)
    }
    11 -> {
      val end = SafeParcelReader.validateObjectHeader(parcel)
      var p0: String? = null
      var p1: String? = null
      var p2: String? = null
      var p3: ArrayList<String>? = null
      var p4: GoogleSignInAccount? = null
      var p5: PendingIntent? = null
      while (parcel.dataPosition() < end) {
        val header = parcel.readInt()
        when (header and 0xFFFF) {
          1 -> p0 = SafeParcelReader.createString(parcel, header)
          2 -> p1 = SafeParcelReader.createString(parcel, header)
          3 -> p2 = SafeParcelReader.createString(parcel, header)
          4 -> p3 = SafeParcelReader.createStringList(parcel, header)
          5 -> p4 = SafeParcelFields.readObject(parcel, header, GoogleSignInAccount.CREATOR)
          6 -> p5 = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR)
          else -> SafeParcelReader.skipUnknownField(parcel, header)
        }
      }
      SafeParcelReader.ensureAtEnd(parcel, end)
      SignInRequest(p0, p1, p2, p3, p4, p5)
    }
    12 -> {
      val end = SafeParcelReader.validateObjectHeader(parcel)
      var p0: SessionResult? = null
      var p1: AuthRequest? = null
      var p2: String? = null
      var p3 = false
      var p4 = 0
      var p5: ConsentResult? = null
      var p6: SignInResult? = null
      while (parcel.dataPosition() < end) {
        val header = parcel.readInt()
        when (header and 0xFFFF) {
          1 -> p0 = SafeParcelFields.readObject(parcel, header, SessionResult.CREATOR)
          2 -> p1 = SafeParcelFields.readObject(parcel, header, AuthRequest.CREATOR)
          3 -> p2 = SafeParcelReader.createString(parcel, header)
          4 -> p3 = SafeParcelReader.readBoolean(parcel, header)
          5 -> p4 = SafeParcelReader.readInt(parcel, header)
          6 -> p5 = SafeParcelFields.readObject(parcel, header, ConsentResult.CREATOR)
          7 -> p6 = SafeParcelFields.readObject(parcel, header, SignInResult.CREATOR)
          else -> SafeParcelReader.skipUnknownField(parcel, header)
        }
      }
      SafeParcelReader.ensureAtEnd(parcel, end)
      LinkRequest(p0, p1, p2, p3, p4, p5, p6)
    }
    13 -> {
      val end = SafeParcelReader.validateObjectHeader(parcel)
      var p0: PendingIntent? = null
      while (parcel.dataPosition() < end) {
        val header = parcel.readInt()
        when (header and 0xFFFF) {
          1 -> p0 = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR)
          else -> SafeParcelReader.skipUnknownField(parcel, header)
        }
      }
      SafeParcelReader.ensureAtEnd(parcel, end)
      ResolveRequest(p0)
    }
    // An empty payload still builds RevokeRequest(0).
    14 -> {
      val end = SafeParcelReader.validateObjectHeader(parcel)
      var p0 = 0
      while (parcel.dataPosition() < end) {
        val header = parcel.readInt()
        when (header and 0xFFFF) {
          1 -> p0 = SafeParcelReader.readInt(parcel, header)
          else -> SafeParcelReader.skipUnknownField(parcel, header)
        }
      }
      SafeParcelReader.ensureAtEnd(parcel, end)
      RevokeRequest(p0)
    }
    15 -> {
      val end = SafeParcelReader.validateObjectHeader(parcel)
      var p0: String? = null
      var p1: String? = null
      var p2: String? = null
      var p3: String? = null
      var p4 = false
      var p5 = 0
      while (parcel.dataPosition() < end) {
        val header = parcel.readInt()
        when (header and 0xFFFF) {
          1 -> p0 = SafeParcelReader.createString(parcel, header)
          2 -> p1 = SafeParcelReader.createString(parcel, header)
          3 -> p2 = SafeParcelReader.createString(parcel, header)
          4 -> p3 = SafeParcelReader.createString(parcel, header)
          5 -> p4 = SafeParcelReader.readBoolean(parcel, header)
          6 -> p5 = SafeParcelReader.readInt(parcel, header)
          else -> SafeParcelReader.skipUnknownField(parcel, header)
        }
      }
      SafeParcelReader.ensureAtEnd(parcel, end)
      ProfileRequest(p0, p1, p2, p3, p4, p5)
    }
    16 -> {
      val end = SafeParcelReader.validateObjectHeader(parcel)
      var p0 = false
      var p1: String? = null
      var p2: String? = null
      var p3 = false
      var p4: String? = null
      var p5: ArrayList<String>? = null
      var p6 = false
      while (parcel.dataPosition() < end) {
        val header = parcel.readInt()
        when (header and 0xFFFF) {
          1 -> p0 = SafeParcelReader.readBoolean(parcel, header)
          2 -> p1 = SafeParcelReader.createString(parcel, header)
          3 -> p2 = SafeParcelReader.createString(parcel, header)
          4 -> p3 = SafeParcelReader.readBoolean(parcel, header)
          5 -> p4 = SafeParcelReader.createString(parcel, header)
          6 -> p5 = SafeParcelReader.createStringList(parcel, header)
          7 -> p6 = SafeParcelReader.readBoolean(parcel, header)
          else -> SafeParcelReader.skipUnknownField(parcel, header)
        }
      }
      SafeParcelReader.ensureAtEnd(parcel, end)
      AuthRequest(p0, p1, p2, p3, p4, p5, p6)
    }
    17 -> {
      val end = SafeParcelReader.validateObjectHeader(parcel)
      var p0 = false
      var p1: String? = null
      while (parcel.dataPosition() < end) {
        val header = parcel.readInt()
        when (header and 0xFFFF) {
          1 -> p0 = SafeParcelReader.readBoolean(parcel, header)
          2 -> p1 = SafeParcelReader.createString(parcel, header)
          else -> SafeParcelReader.skipUnknownField(parcel, header)
        }
      }
      SafeParcelReader.ensureAtEnd(parcel, end)
      // SignInResult takes field 2 before field 1, the reverse of the variable order.
      SignInResult(p1, p0)
    }
    18 -> {
      val end = SafeParcelReader.validateObjectHeader(parcel)
      var p0 = false
      var p1: ByteArray? = null
      var p2: String? = null
      while (parcel.dataPosition() < end) {
        val header = parcel.readInt()
        when (header and 0xFFFF) {
          1 -> p0 = SafeParcelReader.readBoolean(parcel, header)
          2 -> p1 = SafeParcelReader.createByteArray(parcel, header)
          3 -> p2 = SafeParcelReader.createString(parcel, header)
          else -> SafeParcelReader.skipUnknownField(parcel, header)
        }
      }
      SafeParcelReader.ensureAtEnd(parcel, end)
      ConsentResult(p0, p1, p2)
    }
    19 -> {
      val end = SafeParcelReader.validateObjectHeader(parcel)
      var p0 = false
      while (parcel.dataPosition() < end) {
        val header = parcel.readInt()
        when (header and 0xFFFF) {
          1 -> p0 = SafeParcelReader.readBoolean(parcel, header)
          else -> SafeParcelReader.skipUnknownField(parcel, header)
        }
      }
      SafeParcelReader.ensureAtEnd(parcel, end)
      SessionResult(p0)
    }
    20 -> {
      val end = SafeParcelReader.validateObjectHeader(parcel)
      var p0: PendingIntent? = null
      var p1: String? = null
      var p2: String? = null
      var p3: ArrayList<String>? = null
      var p4: String? = null
      var p5 = 0
      while (parcel.dataPosition() < end) {
        val header = parcel.readInt()
        when (header and 0xFFFF) {
          1 -> p0 = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR)
          2 -> p1 = SafeParcelReader.createString(parcel, header)
          3 -> p2 = SafeParcelReader.createString(parcel, header)
          4 -> p3 = SafeParcelReader.createStringList(parcel, header)
          5 -> p4 = SafeParcelReader.createString(parcel, header)
          6 -> p5 = SafeParcelReader.readInt(parcel, header)
          else -> SafeParcelReader.skipUnknownField(parcel, header)
        }
      }
      SafeParcelReader.ensureAtEnd(parcel, end)
      SaveAccountLinkingTokenRequest(p0, p1, p2, p3, p4, p5)
    }
    21 -> {
      val end = SafeParcelReader.validateObjectHeader(parcel)
      var p0: PendingIntent? = null
      while (parcel.dataPosition() < end) {
        val header = parcel.readInt()
        when (header and 0xFFFF) {
          1 -> p0 = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR)
          else -> SafeParcelReader.skipUnknownField(parcel, header)
        }
      }
      SafeParcelReader.ensureAtEnd(parcel, end)
      LoginRequest(p0)
    }
    22 -> {
      val end = SafeParcelReader.validateObjectHeader(parcel)
      var p0: AccountInfo? = null
      var p1: String? = null
      var p2 = 0
      while (parcel.dataPosition() < end) {
        val header = parcel.readInt()
        when (header and 0xFFFF) {
          1 -> p0 = SafeParcelFields.readObject(parcel, header, AccountInfo.CREATOR)
          2 -> p1 = SafeParcelReader.createString(parcel, header)
          3 -> p2 = SafeParcelReader.readInt(parcel, header)
          else -> SafeParcelReader.skipUnknownField(parcel, header)
        }
      }
      SafeParcelReader.ensureAtEnd(parcel, end)
      TokenResult(p0, p1, p2)
    }
    23 -> {
      val end = SafeParcelReader.validateObjectHeader(parcel)
      var p0: PendingIntent? = null
      while (parcel.dataPosition() < end) {
        val header = parcel.readInt()
        when (header and 0xFFFF) {
          1 -> p0 = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR)
          else -> SafeParcelReader.skipUnknownField(parcel, header)
        }
      }
      SafeParcelReader.ensureAtEnd(parcel, end)
      SignOutRequest(p0)
    }
    24 -> {
      val end = SafeParcelReader.validateObjectHeader(parcel)
      var p0: String? = null
      var p1: String? = null
      var p2: String? = null
      var p3: String? = null
      var p4: Uri? = null
      var p5: String? = null
      var p6: String? = null
      var p7: String? = null
      var p8: AvatarInfo? = null
      while (parcel.dataPosition() < end) {
        val header = parcel.readInt()
        when (header and 0xFFFF) {
          1 -> p0 = SafeParcelReader.createString(parcel, header)
          2 -> p1 = SafeParcelReader.createString(parcel, header)
          3 -> p2 = SafeParcelReader.createString(parcel, header)
          4 -> p3 = SafeParcelReader.createString(parcel, header)
          5 -> p4 = SafeParcelReader.createParcelable(parcel, header, Uri.CREATOR)
          6 -> p5 = SafeParcelReader.createString(parcel, header)
          7 -> p6 = SafeParcelReader.createString(parcel, header)
          8 -> p7 = SafeParcelReader.createString(parcel, header)
          9 -> p8 = SafeParcelFields.readObject(parcel, header, AvatarInfo.CREATOR)
          else -> SafeParcelReader.skipUnknownField(parcel, header)
        }
      }
      SafeParcelReader.ensureAtEnd(parcel, end)
      ProfileInfo(p0, p1, p2, p3, p4, p5, p6, p7, p8)
    }
    25 -> {
      val end = SafeParcelReader.validateObjectHeader(parcel)
      var p0: String? = null
      var p1: String? = null
      while (parcel.dataPosition() < end) {
        val header = parcel.readInt()
        when (header and 0xFFFF) {
          1 -> p0 = SafeParcelReader.createString(parcel, header)
          2 -> p1 = SafeParcelReader.createString(parcel, header)
          else -> SafeParcelReader.skipUnknownField(parcel, header)
        }
      }
      SafeParcelReader.ensureAtEnd(parcel, end)
      AccountInfo(p0, p1)
    }
    26 -> {
      val end = SafeParcelReader.validateObjectHeader(parcel)
      var p0 = 0L
      var p1 = 0
      var p2 = 0
      var p3: String? = null
      var p4: ByteArray? = null
      var p5: Bundle? = null
      while (parcel.dataPosition() < end) {
        val header = parcel.readInt()
        when (header and 0xFFFF) {
          1 -> p3 = SafeParcelReader.createString(parcel, header)
          2 -> p2 = SafeParcelReader.readInt(parcel, header)
          3 -> p0 = SafeParcelReader.readLong(parcel, header)
          4 -> p4 = SafeParcelReader.createByteArray(parcel, header)
          5 -> p5 = SafeParcelReader.createBundle(parcel, header)
          // Id 1000 sits apart from the 1..5 run. For example, a header of 0x000403E8 masks to
          // 0x03E8, which is 1000.
          1000 -> p1 = SafeParcelReader.readInt(parcel, header)
          else -> SafeParcelReader.skipUnknownField(parcel, header)
        }
      }
      SafeParcelReader.ensureAtEnd(parcel, end)
      // The arguments run id 1000 first, then ids 1 to 5 (p3, p2, p0, p4, p5), which is not
      // declaration order.
      SessionInfo(p1, p3, p2, p0, p4, p5)
    }
    27 -> {
      val end = SafeParcelReader.validateObjectHeader(parcel)
      var p0 = 0
      var p1 = 0
      var p2: PendingIntent? = null
      var p3 = 0
      var p4: Bundle? = null
      var p5: ByteArray? = null
      while (parcel.dataPosition() < end) {
        val header = parcel.readInt()
        when (header and 0xFFFF) {
          1 -> p1 = SafeParcelReader.readInt(parcel, header)
          2 -> p2 = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR)
          3 -> p3 = SafeParcelReader.readInt(parcel, header)
          4 -> p4 = SafeParcelReader.createBundle(parcel, header)
          5 -> p5 = SafeParcelReader.createByteArray(parcel, header)
          // Id 1000 lands in p0, which is passed first, ahead of ids 1 to 5.
          1000 -> p0 = SafeParcelReader.readInt(parcel, header)
          else -> SafeParcelReader.skipUnknownField(parcel, header)
        }
      }
      SafeParcelReader.ensureAtEnd(parcel, end)
      // The arguments follow id order 1000, 1, 2, 3, 4, 5.
      SessionUpdate(p0, p1, p2, p3, p4, p5)
    }
    28 -> {
      val end = SafeParcelReader.validateObjectHeader(parcel)
      var p0 = 0
      var p1 = 0
      var p2: Bundle? = null
      while (parcel.dataPosition() < end) {
        val header = parcel.readInt()
        when (header and 0xFFFF) {
          1 -> p0 = SafeParcelReader.readInt(parcel, header)
          2 -> p1 = SafeParcelReader.readInt(parcel, header)
          3 -> p2 = SafeParcelReader.createBundle(parcel, header)
          else -> SafeParcelReader.skipUnknownField(parcel, header)
        }
      }
      SafeParcelReader.ensureAtEnd(parcel, end)
      StatusInfo(p0, p1, p2)
    }
    else -> {
      // Any kind outside 0..28, including a negative one, builds SignInConfiguration.
      val end = SafeParcelReader.validateObjectHeader(parcel)
      var p0: String? = null
      var p1: GoogleSignInOptions? = null
      while (parcel.dataPosition() < end) {
        val header = parcel.readInt()
        when (header and 0xFFFF) {
          // Only ids 2 and 5 are kept, so ids 1, 3 and 4 go to skipUnknownField like any unknown id.
          2 -> p0 = SafeParcelReader.createString(parcel, header)
          5 -> p1 = SafeParcelFields.readObject(parcel, header, GoogleSignInOptions.CREATOR)
          else -> SafeParcelReader.skipUnknownField(parcel, header)
        }
      }
      SafeParcelReader.ensureAtEnd(parcel, end)
      SignInConfiguration(p0, p1)
    }
  }

  /**
   * newArray must map each kind to the same type as createFromParcel, including the fallback for
   * kinds outside 0..28. The array keeps its element type at runtime, so storing a value of
   * another type in it throws ArrayStoreException even though it is typed Array<Any?>.
   */
  @Suppress("UNCHECKED_CAST")
  override fun newArray(size: Int): Array<Any?> = when (kind) {
    0 -> arrayOfNulls<ParcelSource?>(size)
    1 -> arrayOfNulls<ParcelUnit?>(size)
    2 -> arrayOfNulls<ParcelTag?>(size)
    3 -> arrayOfNulls<ParcelToken?>(size)
    4 -> arrayOfNulls<ParcelBlob?>(size)
    5 -> arrayOfNulls<ConsentRequest?>(size)
    6 -> arrayOfNulls<ScopeRequest?>(size)
    7 -> arrayOfNulls<TokenRequest?>(size)
    8 -> arrayOfNulls<AccountRequest?>(size)
    9 -> arrayOfNulls<SessionOptions?>(size)
    10 -> arrayOfNulls<AuthorizationRequest?>(size)
    11 -> arrayOfNulls<SignInRequest?>(size)
    12 -> arrayOfNulls<LinkRequest?>(size)
    13 -> arrayOfNulls<ResolveRequest?>(size)
    14 -> arrayOfNulls<RevokeRequest?>(size)
    15 -> arrayOfNulls<ProfileRequest?>(size)
    16 -> arrayOfNulls<AuthRequest?>(size)
    17 -> arrayOfNulls<SignInResult?>(size)
    18 -> arrayOfNulls<ConsentResult?>(size)
    19 -> arrayOfNulls<SessionResult?>(size)
    20 -> arrayOfNulls<SaveAccountLinkingTokenRequest?>(size)
    21 -> arrayOfNulls<LoginRequest?>(size)
    22 -> arrayOfNulls<TokenResult?>(size)
    23 -> arrayOfNulls<SignOutRequest?>(size)
    24 -> arrayOfNulls<ProfileInfo?>(size)
    25 -> arrayOfNulls<AccountInfo?>(size)
    26 -> arrayOfNulls<SessionInfo?>(size)
    27 -> arrayOfNulls<SessionUpdate?>(size)
    28 -> arrayOfNulls<StatusInfo?>(size)
    else -> arrayOfNulls<SignInConfiguration?>(size)
  } as Array<Any?>
}
